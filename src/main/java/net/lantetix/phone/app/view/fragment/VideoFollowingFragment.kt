/*
 * Shows the followed-videos page inside a paged frame, switching between a Compose view and a
 * native video list according to the view model's `FollowingScreen` state. When the state is
 * `VideoList`, `showScreen` builds a horizontal program-option bar and a two-column staggered grid
 * fed by paging data. Any other state shows the Compose view and cancels loading. LiveData
 * observers registered in `onViewCreated` drive `showScreen`, `handleVideoListResult`, the loading
 * indicators and the progress dialog. Whether the parent frame has this page (index 1) in focus
 * decides if toolbar updates, GA4 and PV hits, and scroll-to-top run. The flags
 * `hasLoggedGa4Screen` and `hasHitListPv` hold each hit to once until they are reset.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.common.extensions.parentViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.scrollToTopOrRefresh
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.InitialLoadingUIState
import net.lantetix.phone.app.model.state.VideoListResult
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.viewmodel.FollowingScreen
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ILiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.IVideoFollowingViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.VideoFollowingViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.compose.theme.ComposeLanteTixTheme
import net.lantetix.phone.databinding.FragmentVideoFollowingBinding
import net.lantetix.phone.helper.VideoScrollToTopBtnHelper
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoFollowingHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.paging.getInitialLoadFinishListener
import net.lantetix.phone.module.paging.withEtLoadStateFooter
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IAdapterGetter
import net.lantetix.phone.widget.interfaces.IDataAnalysisHitter
import net.lantetix.phone.widget.interfaces.IScrollToTop
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import net.lantetix.phone.widget.recyclerview.adapter.VideoLoadingAdapter
import net.lantetix.phone.widget.recyclerview.adapter.VideoPagedListAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.controller.ProgramOptionController
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.decoration.StaggeredGridItemDecoration
import net.lantetix.phone.widget.recyclerview.layoutmanager.EtStaggeredGridLayoutManager
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.row.ProgramOptionRow
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VideoFollowingFragment : Fragment(), IDataAnalysisHitter, IScrollToTop {

    /**
     * Set in `onCreateView` and cleared in `onDestroyView`, so every use goes through `?.` and
     * does nothing once the view is gone.
     */
    internal var binding: FragmentVideoFollowingBinding? = null
    /**
     * Created lazily in `showScreen` on the first `VideoList` screen; there `isInitialized` is
     * checked together with the program list's adapter.
     */
    private lateinit var programOptionController: ProgramOptionController
    /**
     * Taken in `onCreate` from the activity only if it implements `IActivityListenerGetter`;
     * otherwise it stays null and every toolbar call is skipped.
     */
    private var toolbarBehavior: IToolbarBehavior? = null
    @JvmField
    internal var pagedAdapter: VideoPagedListAdapter? = null
    /**
     * Collection of paging data; `showScreen` starts a new one only when this is null or inactive,
     * and cancels and clears it when the screen leaves `VideoList`.
     */
    private var loadJob: Job? = null
    /**
     * Looked up from the activity in `onCreate`; its coordinator behavior is removed whenever the
     * screen is not `VideoList`.
     */
    private var appBarLayout: AppBarLayout? = null
    /**
     * Created on the first `showProgressDialog` call and bound to the view lifecycle at that time.
     */
    private var progressDialog: ProgressDialogWrapper? = null

    /**
     * Set by `hitGa4Screen` and cleared whenever an initial load starts (progress bar or pull
     * refresh), so each newly loaded list can log the screen again.
     */
    private var hasLoggedGa4Screen = false

    /**
     * Cleared on focus and on `refreshProgramAndData`, set by `hitListPv`.
     */
    internal var hasHitListPv = false

    /**
     * Assigned when the grid adapter is built and removed again in `onDestroyView`.
     */
    private lateinit var combinedListener: (CombinedLoadStates) -> Unit

    private val logTag = "VideoFollowingFragment"
    private val spanCount = 2
    /**
     * This page's position in the parent frame; it is compared with `liveFrameViewModel.page` and
     * passed to `isPageFocused`.
     */
    private val pageIndex: Int = 1

    internal val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()
    /**
     * Nullable, so callers use `?.` together with `== true` or `!= true`, which treats a missing
     * parent model as "not focused".
     */
    private val liveFrameViewModel: ILiveFrameViewModel? by parentViewModel<LiveFrameViewModel>()
    internal val haveReadViewModel: IHaveReadViewModel? by parentViewModel<HaveReadViewModel>()
    val videoFollowingViewModel: IVideoFollowingViewModel by viewModel<VideoFollowingViewModel>()
    internal val scrollToTopHelper: VideoScrollToTopBtnHelper = VideoScrollToTopBtnHelper()
    internal val ga4Helper = Ga4VideoFollowingHelper()

    /**
     * Injected with this fragment as its parameter.
     */
    private val hitPvApiModel: IHitPvApiModel by inject {
        parametersOf(this)
    }

    /**
     * Only `RESULT_OK` reloads the screen and data; a cancelled login changes nothing.
     */
    internal val loginLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refreshProgramAndData()
            }
        }

    /**
     * Redraws every bound item whatever the result code is.
     */
    private val videoLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            pagedAdapter?.notifyDataSetChanged()
        }

    // 回傳結果不需處理
    internal val unhandledResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Same rule as the login launcher: only `RESULT_OK` triggers a reload.
     */
    internal val programListLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refreshProgramAndData()
            }
        }

    /**
     * 提供目前的列表 adapter
     */
    private val adapterGetter: IAdapterGetter = object : IAdapterGetter {
        // A null adapter counts as an empty list, because its item count falls back to 0.
        override fun isEmptyList(): Boolean = (pagedAdapter?.itemCount ?: 0) == 0
    }

    companion object {
        fun newInstance(): VideoFollowingFragment {
            return VideoFollowingFragment()
        }
    }

    private val mainListEventListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            // Clicks arriving while the fragment is detached from its activity are dropped.
            val clickedActivity = this@VideoFollowingFragment.activity ?: return
            when (clickEvent) {
                is MainListClickEvent.VideoItem -> {
                    // Passes the view model's `listId` and `lastId` along with the clicked item,
                    // plus the following-page referrer and a DMP item named by `pageTitle`.
                    VideoFrameActivity.newIntent(
                        clickedActivity,
                        VideoFrameActivity.EntryArgs.VideoContentList(
                            VideoContentListEntryBean.VideoFollowing(
                                videoFollowingViewModel.listId,
                                clickEvent.data,
                                videoFollowingViewModel.lastId
                            ),
                            Ga4VideoReferrer.VideoFollowing,
                            DmpVideoItem(listName = pageTitle)
                        )
                    ).let {
                        // Launched through `videoLauncher`, so returning from the player redraws
                        // the list.
                        videoLauncher.launch(it)
                    }
                }
                else -> {
                    // nothing to do
                }
            }
        }
    }

    /**
     * 此頁面名稱
     */
    private val pageTitle: String? get() {
        // Null when the fragment has no context.
        return context?.resources?.getString(R.string.bobuting_following)
    }

    /**
     * 處理初始資料載入的UI
     */
    private fun handleInitialLoadingUI(uiState: InitialLoadingUIState) {
        // 只有在VideoList的時候會相應動作
        if (videoFollowingViewModel.screen.value !is FollowingScreen.VideoList) return
        // Loading states show the progress bar or the pull-refresh spinner and reset the GA4 flag.
        // `NotLoading` hides both inside a coroutine in the view lifecycle scope.
        when (uiState) {
            is InitialLoadingUIState.Loading.ProgressBar -> {
                binding?.progressBar?.visibility = View.VISIBLE
                hasLoggedGa4Screen = false
            }
            is InitialLoadingUIState.Loading.PullRefresh -> {
                binding?.refreshLayout?.isRefreshing = true
                hasLoggedGa4Screen = false
            }
            is InitialLoadingUIState.NotLoading -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    binding?.progressBar?.visibility = View.GONE
                    binding?.refreshLayout?.isRefreshing = false
                }
            }
        }
    }

    /**
     * 處理 [ProgramOptionController] 的資料呈現
     */
    private fun handleProgramOptionList(list: List<ProgramOptionRow>) {
        // An empty option list hides the whole following bar.
        binding?.followingBar?.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        programOptionController.dataList = list
    }

    /**
     * 頁框取得或失去焦點
     */
    private fun onPageFocused(focused: Boolean) {
        // Losing focus does nothing here; all of the work happens when the page gains focus.
        if (focused) {
            // Copies this page's scroll-to-top state to the shared button, so the button matches
            // this list after a page switch.
            mainPageViewModel.hideScrollToTopBtn.value = scrollToTopHelper.hideBtn
            updateToolbarBehavior()

            // Clearing the flag before the screen re-check lets the next result on this focus hit
            // the list PV again.
            hasHitListPv = false
            videoFollowingViewModel.checkFollowingScreen()

            // Sends a DMP category page event named with the page title.
            DmpReqVo.Page.Category().apply {
                name = context?.resources?.getString(R.string.bobuting_following)
            }.let {
                getKoinScope().get<IEtDmpClient>().sendCategory(it)
            }
        }
    }

    internal fun refreshProgramAndData() {
        // Clears the PV flag so the data reloaded through `checkFollowingScreen` is counted as a
        // new view.
        hasHitListPv = false
        videoFollowingViewModel.checkFollowingScreen()
    }

    /**
     * 顯示與隱藏 Progress Dialog.
     *
     * @param show true 顯示 progress dialog, false 隱藏 progress dialog
     */
    private fun showProgressDialog(show: Boolean) {
        val ctx = context ?: return

        // Built once, bound to the current view lifecycle, and reused for show and hide.
        if (progressDialog == null) {
            progressDialog = ProgressDialogWrapper(
                ctx,
                viewLifecycleOwner.lifecycle,
                R.string.progress_loading2
            )
        }

        if (show) {
            progressDialog?.show()
        } else {
            progressDialog?.hide()
        }
    }

    /**
     * 當[VideoFollowingViewModel]中[FollowingScreen]有變化時顯示頁框主體
     */
    internal fun showScreen(screen: FollowingScreen) {
        // The Compose view and the list views are mutually exclusive: `VideoList` shows the
        // refresh layout and following bar, and any other screen shows only the Compose view.
        val isVideoList = screen is FollowingScreen.VideoList
        binding?.let {
            it.composeView.visibility = if (isVideoList) View.GONE else View.VISIBLE
            it.refreshLayout.visibility = if (isVideoList) View.VISIBLE else View.GONE
            it.followingBar.visibility = if (isVideoList) View.VISIBLE else View.GONE
        }
        // 需要更新 toolbarBehavior
        updateToolbarBehavior()
        if (screen is FollowingScreen.VideoList) {
            // programOptionController
            if (!::programOptionController.isInitialized || binding?.programList?.adapter == null) {
                this.binding?.let { binding ->
                    programOptionController = ProgramOptionController().apply {
                        onProgramOptionClicked = VideoFollowingActionHandler(1, this@VideoFollowingFragment)
                    }
                    val programList = binding.programList
                    programList.layoutManager = LinearLayoutManager(
                        programList.context,
                        RecyclerView.HORIZONTAL,
                        false
                    )
                    // Item and edge spacing both use the same dimension, and edges are set only on
                    // the left and right.
                    val itemSpacing = resources.getDimension(R.dimen.common_m2)
                    val edgeSpacing = resources.getDimension(R.dimen.common_m2)
                    programList.addItemDecoration(EtItemDecoration().apply {
                        setEdgeSpacing(edgeSpacing, 0f, edgeSpacing, 0f)
                        setItemSpacing(itemSpacing)
                    })
                    programList.adapter = programOptionController.adapter
                    // The "all" button opens the followed programs' list; its result reloads this page.
                    binding.all.flowOfClick {
                        FollowingProgramListLauncher(this@VideoFollowingFragment, binding).launch()
                    }.launchIn(viewLifecycleOwner.lifecycleScope)
                }
            }
            // 影片清單
            videoFollowingViewModel.requestFollowingBarList(screen.list)
            val binding = this.binding
            // A grid without an adapter marks a new view, so the layout manager, adapter,
            // decorations and listeners are set up once per view.
            if (binding != null && binding.list.adapter == null) {
                val recyclerView = binding.list
                recyclerView.layoutManager = EtStaggeredGridLayoutManager(
                    spanCount,
                    StaggeredGridLayoutManager.VERTICAL
                )
                pagedAdapter = VideoPagedListAdapter(
                    EtImageLoader.with(this@VideoFollowingFragment)
                ).also {
                    it.mainListEventListener = mainListEventListener
                    // 觀察看過ID的model
                    it.haveReadIdModel = haveReadViewModel?.idModel
                    // 下拉更新
                    binding.refreshLayout.setOnRefreshListener {
                        refreshProgramAndData()
                    }
                    // 監測ERROR LoadState
                    viewLifecycleOwner.lifecycleScope.launch {
                        // Only a failed refresh shows the error page; append errors are left to
                        // the footer.
                        it.loadStateFlow.collect { loadStates ->
                            if (loadStates.refresh is LoadState.Error) {
                                this@VideoFollowingFragment.binding?.warningPage?.showError()
                            }
                        }
                    }
                }
                // 設定間距
                recyclerView.addItemDecoration(StaggeredGridItemDecoration().apply {
                    val offset = recyclerView.context.resources.getDimensionPixelSize(R.dimen.common_m2)
                    setSpacing(recyclerView, offset)
                })
                // 設定adapter
                recyclerView.adapter = pagedAdapter?.withEtLoadStateFooter(VideoLoadingAdapter())
                // 監測初次LoadState
                pagedAdapter?.let { adapter ->
                    combinedListener = adapter.getInitialLoadFinishListener {
                        recyclerView.scrollToPosition(0)
                    }
                    adapter.addLoadStateListener(combinedListener)
                }
                // 回到頂部按鈕的顯示狀態
                activity?.let {
                    viewLifecycleOwner.lifecycleScope.launch {
                        // The helper's flow emits whether the shared scroll-to-top button should
                        // be hidden for this grid.
                        scrollToTopHelper.hideScrollToTopFlow(it, binding.list).collect { hide ->
                            mainPageViewModel.hideScrollToTopBtn.value = hide
                        }
                    }
                }
            }
            // list
            loadJob.let { job ->
                if (job == null || !job.isActive) {
                    loadJob = viewLifecycleOwner.lifecycleScope.launch {
                        videoFollowingViewModel.requestVideoList().collectLatest { pagingData ->
                            pagedAdapter?.submitData(pagingData)
                        }
                    }
                } else if (screen.refreshList) {
                    pagedAdapter?.refresh()
                }
            }
            // Applies the current result at once, so the warning page and hits match the screen
            // just shown.
            handleVideoListResult(videoFollowingViewModel.videoListState.value)
        } else {
            // 當影音不是影片清單狀態時候，取消載入job
            loadJob?.cancel()
            loadJob = null
            // Removing the app bar's behavior stops it from reacting to scrolling while the
            // Compose view is shown.
            val params = appBarLayout?.layoutParams as? CoordinatorLayout.LayoutParams
            params?.behavior = null
            appBarLayout?.layoutParams = params
        }
    }

    /**
     * videoListResult改變
     *
     * @param result [VideoListResult]
     */
    fun handleVideoListResult(result: VideoListResult?) {
        // The error page appears only for an error on the `VideoList` screen; every other result,
        // including null, shows the content.
        if (videoFollowingViewModel.screen.value is FollowingScreen.VideoList && result is VideoListResult.Error) {
            binding?.warningPage?.showError()
        } else {
            binding?.warningPage?.showContent()
            activity?.let { activity ->
                if (liveFrameViewModel?.isPageFocused(pageIndex) == true) {
                    if (pagedAdapter?.itemCount ?: 0 > 0) {
                        hitGa4Screen(activity)
                    }
                    hitListPv()
                }
            }
        }
        updateToolbarBehavior()
    }

    /**
     * Ga4
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        // Returns false when the screen is already logged, and true after logging it.
        if (hasLoggedGa4Screen) {
            return false
        }
        ga4Helper.logScreenVideoFollowing(activity)
        hasLoggedGa4Screen = true
        return true
    }

    /**
     * 列表 PV
     */
    override fun hitListPv() {
        // Hits both list PV endpoints at most once until the flag is cleared.
        if (hasHitListPv) return
        hitPvApiModel.hitBoBuTingList()
        hitPvApiModel.hitVideoFollowingList()
        hasHitListPv = true
    }

    /**
     * 更新頂部狀況 顯示與否、可捲動與否
     */
    private fun updateToolbarBehavior() {
        // An unfocused page never changes the shared toolbar.
        if (liveFrameViewModel?.isPageFocused(pageIndex) != true) return
        if (videoFollowingViewModel.screen.value is FollowingScreen.VideoList) {
            // An error on the list expands the toolbar and locks scrolling; otherwise scrolling is
            // allowed. Non-list screens expand the toolbar and allow scrolling.
            if (videoFollowingViewModel.videoListState.value is VideoListResult.Error) {
                toolbarBehavior?.setExpanded(true, true)
                toolbarBehavior?.setScrolling(false)
            } else {
                toolbarBehavior?.setScrolling(true)
            }
        } else {
            toolbarBehavior?.setExpanded(
                true,
                true
            )
            toolbarBehavior?.setScrolling(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toolbar behavior and the app bar come from the host activity, so they are taken
        // before any view exists.
        val activity = requireActivity()
        val listenerGet = activity as? IActivityListenerGetter
        toolbarBehavior = listenerGet?.getIToolbarBehavior()
        appBarLayout = activity.findViewById(R.id.et_app_bar_layout)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentVideoFollowingBinding.inflate(inflater, container, false).also {
            it.composeView.apply {
                // The composition is disposed when the view tree's lifecycle is destroyed, not
                // when the fragment is destroyed.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    ComposeLanteTixTheme {
                        // The content receives the fragment itself.
                        VideoFollowingScreenContent(this@VideoFollowingFragment).Content()
                    }
                }
            }
            binding = it
        }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forces the shared scroll-to-top button hidden, drops old data in the view model, and
        // releases the adapter.
        mainPageViewModel.hideScrollToTopBtn.value = true
        videoFollowingViewModel.removeOldData()
        pagedAdapter = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The `?.` means the lateinit listener is read only when an adapter exists, and every
        // adapter is given one when it is built.
        pagedAdapter?.removeLoadStateListener(combinedListener)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reloads once the member info is (re)loaded, e.g. after a login or logout.
        mainPageViewModel.memberInfoReady.observe(viewLifecycleOwner) {
            refreshProgramAndData()
        }

        // Focus is true only when the frame's page equals 1; a null page counts as unfocused.
        liveFrameViewModel?.page?.observe(viewLifecycleOwner) { integer ->
            val focused = integer != null && pageIndex == integer
            onPageFocused(focused)
        }
        // ViewModel
        videoFollowingViewModel.run {
            // Lets the view model ask whether the current list is empty.
            adapterGetter = this@VideoFollowingFragment.adapterGetter
            // Null screen, option-list, loading-UI and loading values are ignored, while a null
            // list result still reaches `handleVideoListResult`, which shows the content.
            screen.observe(viewLifecycleOwner) { screen ->
                if (screen != null) {
                    showScreen(screen)
                }
            }
            programOptionList.observe(viewLifecycleOwner) { programOptionList ->
                if (programOptionList != null) {
                    handleProgramOptionList(programOptionList)
                }
            }
            videoListState.observe(viewLifecycleOwner) {
                handleVideoListResult(it)
            }
            initalLoadingUI.observe(viewLifecycleOwner) {
                if (it != null) {
                    handleInitialLoadingUI(it)
                }
            }
            isLoading.observe(viewLifecycleOwner) { isLoading ->
                if (isLoading != null) {
                    showProgressDialog(isLoading)
                }
            }
        }

        // Every scroll request from the main page goes through `scrollToTop`, which acts only when
        // this page is focused.
        mainPageViewModel.scrollToTop.observe(viewLifecycleOwner) {
            scrollToTop()
        }
        binding?.apply {
            // Sets the video-type warning page to use the shared refresh layout, with a content
            // style and an error style that has a reload button, and starts it on content.
            warningPage.let {
                it.setWarningPageType(WarningPageType.VIDEO)
                it.refreshLayout = refreshLayout
                it.setPageStyle(PageStyle.Content(View.GONE))
                it.setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
                it.showContent()
                it.buttonClickListener = object : WarningPageView.OnButtonClickListener {
                    override fun onButtonClicked(pageStyle: Int) {
                        when (pageStyle) {
                            // Style 0 reloads the screen and data; any other style is only logged.
                            0 -> refreshProgramAndData()
                            else -> EtLog.e(logTag, "[setButtonClickListener] unknown page: ", pageStyle)
                        }
                    }
                }
            }
        }
    }

    override fun scrollToTop() {
        if (liveFrameViewModel?.isPageFocused(pageIndex) == true) {
            // Passes `refreshProgramAndData` as the refresh action, so both reload paths share the
            // PV reset.
            binding?.list?.scrollToTopOrRefresh({ refreshProgramAndData() })
        }
    }
}
