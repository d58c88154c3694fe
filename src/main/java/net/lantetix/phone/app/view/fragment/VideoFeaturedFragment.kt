/*
 * Shows a paged, two-column staggered grid of videos from the editors' choice view model, and ties
 * it to view models owned by the activity and the parent fragment. Paging data goes from
 * requestVideoList into VideoPagedListAdapter. The view model's videoListState and
 * initialLoadingUI then drive the warning page, the pull-to-refresh spinner, the progress bar and
 * the toolbar. When the parent reports page index 0, this fragment treats itself as focused: it
 * may refresh, it updates the toolbar and it sends a DMP category. Once content arrives, GA4
 * screen and list page-view hits are sent at most once per load cycle, gated by two flags that
 * reset whenever a new initial load starts.
 */
@file:OptIn(KoinInternalApi::class)

package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.widget.interfaces.IAdapterGetter
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.scrollToTopOrRefresh
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.InitialLoadingUIState
import net.lantetix.phone.app.model.state.VideoListResult
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.viewmodel.ICoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.IEditorsChoiceMediaViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ILiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.impl.EditorsChoiceMediaViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LiveFrameViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.databinding.FragmentVideoFeaturedBinding
import net.lantetix.phone.helper.CoverAdHelper
import net.lantetix.phone.helper.VideoScrollToTopBtnHelper
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoFeaturedHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.paging.getInitialLoadFinishListener
import net.lantetix.phone.module.paging.withEtLoadStateFooter
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IDataAnalysisHitter
import net.lantetix.phone.widget.interfaces.IScrollToTop
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import net.lantetix.phone.widget.recyclerview.adapter.VideoLoadingAdapter
import net.lantetix.phone.widget.recyclerview.adapter.VideoPagedListAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.StaggeredGridItemDecoration
import net.lantetix.phone.widget.recyclerview.layoutmanager.EtStaggeredGridLayoutManager
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.core.parameter.ParametersHolder
import net.lantetix.phone.app.view.activity.ServiceFactory

class VideoFeaturedFragment : Fragment(), IDataAnalysisHitter, IScrollToTop {

  /**
   * Passed as the parameter of CoverAdViewModel and to CoverAdHelper, and used as the tag for
   * error logs.
   */
  @JvmField val logTag = "VideoFeaturedFragment"

  /**
   * Scoped to the activity, so the value this fragment writes to hideScrollToTopBtn and the
   * scrollToTop events it observes are shared with the activity.
   */
  internal val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()

  // 取自父 Fragment 的 View Model, 沒有父 Fragment 時為 null
  private val liveFrameViewModel: ILiveFrameViewModel? by lazy {
    // Resolved from the parent's ViewModelStore and Koin scope, so this is the parent's instance
    // rather than one owned by this fragment; being lazy, the first access must come after the
    // fragment is attached to its parent.
    parentFragment?.let { parent ->
      resolveViewModel(
          LiveFrameViewModel::class,
          parent.viewModelStore,
          extras = parent.defaultViewModelCreationExtras,
          scope = parent.getKoinScope()
      )
    }
  }

  internal val haveReadViewModel: IHaveReadViewModel? by lazy {
    // Same lookup as liveFrameViewModel; its idModel is handed to the adapter and every
    // haveReadPayload emission rebinds the whole list.
    parentFragment?.let { parent ->
      resolveViewModel(
          HaveReadViewModel::class,
          parent.viewModelStore,
          extras = parent.defaultViewModelCreationExtras,
          scope = parent.getKoinScope()
      )
    }
  }

  /**
   * 神編精選的 View Model.
   */
  val editorsChoiceViewModel: IEditorsChoiceMediaViewModel by viewModel<EditorsChoiceMediaViewModel>(parameters = { ServiceFactory(24)() as ParametersHolder })

  /**
   * Used as the list name in the DMP item when a video is opened; it is null while the fragment
   * has no context.
   */
  private val pageTitle: String?
    get() = context?.resources
        ?.getString(R.string.bobuting_video_featured)

  /**
   * Both loading variants clear the once-per-load analytics flags so that the next Content result
   * can log again; NotLoading hides both indicators inside a coroutine on the view lifecycle
   * scope.
   */
  private fun handleInitialLoadingUI(uiState: InitialLoadingUIState) {
    when (uiState) {
      is InitialLoadingUIState.Loading.PullRefresh -> {
        binding?.refreshLayout?.isRefreshing = true
        hasLoggedGa4Screen = false
        hasHitListPv = false
      }
      is InitialLoadingUIState.Loading.ProgressBar -> {
        binding?.progressBar?.visibility = View.VISIBLE
        hasLoggedGa4Screen = false
        hasHitListPv = false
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
   * Analytics run only while the parent page is at index 0. The GA4 screen needs at least one
   * adapter item, but the page-view hit does not. For example, Content with an empty adapter sends
   * the page views, yet leaves hasLoggedGa4Screen false, so a later Content result can still log
   * the screen. A null or other result only updates the toolbar.
   */
  internal fun handleVideoListResult(videoListResult: VideoListResult?) {
    when (videoListResult) {
      is VideoListResult.Content -> {
        binding?.warningPage?.showContent()
        activity?.also { activity ->
          liveFrameViewModel?.also {
            if (it.isPageFocused(0)) {
              if ((adapter?.itemCount ?: 0) > 0) {
                hitGa4Screen(activity)
              }
              hitListPv()
            }
          }
        }
      }
      is VideoListResult.Error -> binding?.warningPage?.showError()
      else -> Unit
    }
    updateToolbarState()
  }

  private fun onPageFocused(isFocused: Boolean) {
    if (isFocused) {
      // Refreshes only once a list state exists; the first load is already started by the
      // collector in onViewCreated.
      if (editorsChoiceViewModel.videoListState.value != null) {
        refreshVideoList()
      }
      mainPageViewModel.hideScrollToTopBtn.value = scrollToTopBtnHelper.hideBtn
      updateToolbarState()
      val page = DmpReqVo.Page.Category().apply {
        name = context?.resources?.getString(R.string.bobuting_video_featured)
      }
      getKoinScope().get<IEtDmpClient>().sendCategory(page)

    } else {
      // Losing focus resets launchType, so later screen logs use the regular event instead of the
      // deep-link one.
      launchType = 0
    }
  }

  /**
   * The page index is sent only when the last visible position of the first span rises above the
   * previous maximum and is at least 20. For example, reaching 19 sends nothing, 25 sends 1, and a
   * later 39 sends 1 again, so the same page number can repeat as the maximum grows.
   */
  internal fun itemPositionFlow(view: RecyclerView): Flow<Int> = callbackFlow {
    val listener = object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        (view.layoutManager as? StaggeredGridLayoutManager)
            ?.findLastVisibleItemPositions(null)
            ?.get(0)
            ?.also { position ->
              if (position > lastItemPosition) {
                lastItemPosition = position
                if (position >= 20) {
                  // 每滑過一頁(20 筆)送出目前頁數
                  trySend(position / 20)
                }
              }
            }
      }
    }
    view.addOnScrollListener(listener)
    // The scroll listener is removed when the collecting coroutine is cancelled.
    awaitClose { view.removeOnScrollListener(listener) }
  }

  /**
   * Resetting the maximum position first makes page numbers start again from the top of the
   * reloaded data; the parent's video banners are reloaded as well.
   */
  fun refreshVideoList() {
    lastItemPosition = 0
    adapter?.refresh()
    liveFrameViewModel?.requestVideoBanners()
  }

  /**
   * Returns false without logging when the screen was already logged in this load cycle, and true
   * after logging.
   */
  override fun hitGa4Screen(activity: FragmentActivity): Boolean {
    if (hasLoggedGa4Screen) {
      return false
    }
    // launchType 3: 由 deep link 開啟
    if (launchType == 3) {
      ga4Helper.logScreenVideoFeaturedDeepLink(activity)
    } else {
      ga4Helper.logScreenVideoFeatured(activity)
    }
    hasLoggedGa4Screen = true
    return true
  }

  /**
   * Both hits share one flag, so neither repeats until handleInitialLoadingUI starts a new load
   * cycle.
   */
  override fun hitListPv() {
    if (hasHitListPv) {
      return
    }
    hitPvApiModel.hitBoBuTingList()
    hitPvApiModel.hitVideoFeaturedList()
    hasHitListPv = true
  }

  /**
   * Does nothing unless the parent page is at index 0; the toolbar scrolls away only with content,
   * and otherwise it is expanded and pinned.
   */
  fun updateToolbarState() {
    liveFrameViewModel?.also {
      if (it.isPageFocused(0)) {
        if (editorsChoiceViewModel.videoListState.value is VideoListResult.Content) {
          toolbarBehavior?.setScrolling(true)
        } else {
          toolbarBehavior?.setExpanded(true, true)
          toolbarBehavior?.setScrolling(false)
        }
      }
    }
  }

  /**
   * Carried in the fragment arguments by newInstance and read back in onCreate; hitGa4Screen
   * treats launchType 3 as a deep-link launch.
   */
  @Parcelize
  class EntryArgs(val launchType: Int) : Parcelable

  /**
   * Cleared in onDestroyView, so every use goes through a safe call.
   */
  internal var binding: FragmentVideoFeaturedBinding? = null

  /**
   * Replaced in each onViewCreated, but cleared only in onDestroy.
   */
  internal var adapter: VideoPagedListAdapter? = null

  private var toolbarBehavior: IToolbarBehavior? = null

  private var hasLoggedGa4Screen: Boolean = false

  private var hasHitListPv: Boolean = false

  private var coverAdHelper: CoverAdHelper? = null

  private var launchType: Int = 0

  /**
   * Assigned in onViewCreated and removed from the adapter in onDestroyView.
   */
  private lateinit var combinedListener: (CombinedLoadStates) -> Unit

  /**
   * The highest last-visible position seen since the last refreshVideoList.
   */
  private var lastItemPosition: Int = 0

  private val adapterGetter: IAdapterGetter = object : IAdapterGetter {
    // A null adapter counts as an empty list.
    override fun isEmptyList(): Boolean = (adapter?.itemCount ?: 0) == 0
  }

  internal val scrollToTopBtnHelper: VideoScrollToTopBtnHelper = VideoScrollToTopBtnHelper()

  internal val ga4Helper: Ga4VideoFeaturedHelper = Ga4VideoFeaturedHelper()

  private val coverAdViewModel: ICoverAdViewModel by viewModel<CoverAdViewModel>(parameters = { parametersOf(logTag) })
  /**
   * Receives the fragment's own lifecycleScope, not the view lifecycle scope.
   */
  private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(lifecycleScope) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Null when the activity does not implement IActivityListenerGetter; onViewCreated throws for
    // such an activity anyway.
    toolbarBehavior = requireActivity().let {
      if (it is IActivityListenerGetter) {
        it.iToolbarBehavior
      } else {
        null
      }
    }
    // requireArguments throws if the fragment was built without arguments, so it must be created
    // through newInstance.
    launchType = requireArguments().getEntryArgs<EntryArgs>().launchType
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentVideoFeaturedBinding.inflate(inflater, container, false)
      .also { binding = it }
      .root

  override fun onDestroy() {
    super.onDestroy()
    // Hides the activity's scroll-to-top button and drops the view model's old data before
    // releasing the adapter.
    mainPageViewModel.hideScrollToTopBtn.value = true
    editorsChoiceViewModel.removeOldData()
    adapter = null
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The cover ad and the load-state listener are tied to the view, so they are released before
    // the binding is cleared; the adapter itself survives until onDestroy.
    coverAdHelper?.release()
    coverAdHelper = null
    adapter?.removeLoadStateListener(combinedListener)
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.also {
      it.list.let { list ->
        list.layoutManager = EtStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        // mainListEventListener is declared below, but as a property it is already initialised by
        // the time the view is created.
        val videoAdapter = VideoPagedListAdapter(EtImageLoader.with(this))
            .also { adapter -> adapter.mainListEventListener = mainListEventListener }

        it.refreshLayout.setOnRefreshListener { adapter?.refresh() }
        viewLifecycleOwner.lifecycleScope.launch {
          // collectLatest cancels an unfinished submitData when newer paging data arrives.
          editorsChoiceViewModel.requestVideoList().collectLatest { pagingData -> videoAdapter.submitData(pagingData) }
        }
        adapter = videoAdapter
        list.addItemDecoration(
            StaggeredGridItemDecoration().apply {
              this.setSpacing(
                  list,
                  list.context.resources.getDimensionPixelSize(R.dimen.common_m2)
              )
            }
        )
        // The list shows the adapter with a VideoLoadingAdapter footer that reflects its load
        // state.
        list.adapter = adapter?.withEtLoadStateFooter(VideoLoadingAdapter())

        adapter?.also { pagedAdapter ->
          combinedListener = pagedAdapter.getInitialLoadFinishListener { list.scrollToPosition(0) }
          pagedAdapter.addLoadStateListener(combinedListener)
        }

        binding?.also { viewBinding ->
          activity?.also { activity ->
            viewLifecycleOwner.lifecycleScope.launch {
              HideScrollToTopCollector(this@VideoFeaturedFragment, activity, viewBinding).collectHideScrollToTop()
            }
          }
        }

        binding?.also { viewBinding ->
          viewLifecycleOwner.lifecycleScope.launch {
            VideoFeaturedPositionCollector(this@VideoFeaturedFragment, viewBinding).collect()
          }
        }
      }
    }

    liveFrameViewModel?.also { viewModel ->
      viewModel.page?.observe(viewLifecycleOwner) {
        // Page index 0 is this fragment's page in the parent.
        val isPageFocused = (0 == it)
        onPageFocused(isPageFocused)
      }
    }

    with(editorsChoiceViewModel) {
      // Lets the view model ask whether the adapter is empty without holding the adapter.
      this.adapterGetter = this@VideoFeaturedFragment.adapterGetter
      videoListState.observe(viewLifecycleOwner) { handleVideoListResult(it) }
      initialLoadingUI.observe(viewLifecycleOwner) { it?.let { state -> handleInitialLoadingUI(state) } }
    }

    // scrollToTop checks the parent's page focus itself.
    mainPageViewModel.scrollToTop.observe(viewLifecycleOwner) { scrollToTop() }

    adapter?.apply {
      haveReadIdModel = haveReadViewModel?.idModel
      // Each have-read emission rebinds every item so that read markers refresh.
      viewLifecycleOwner.lifecycleScope.launch { haveReadViewModel?.haveReadPayload?.collectLatest { notifyDataSetChanged() } }
    }
    binding?.also { viewBinding ->
      viewBinding.warningPage.apply {
        setWarningPageType(WarningPageType.VIDEO)
        refreshLayout = viewBinding.refreshLayout
        setPageStyle(PageStyle.Content(8))
        setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
        showContent()
        // 錯誤狀態點擊刷新按鈕
        buttonClickListener = object : WarningPageView.OnButtonClickListener {
          override fun onButtonClicked(pageStyle: Int) {
            // Only page style 0 is handled, by reloading; any other value is logged as an error.
            if (pageStyle == 0) {
              refreshVideoList()
            } else {
              EtLog.e(logTag, "[setButtonClickListener] unknown page: ", pageStyle)
            }
          }
        }
      }
    }

    activity?.also { activity ->
      when (activity) {
        is IActivityListenerGetter -> {
          activity.iPromotion?.also {
            // Created only when the activity exposes a promotion; the helper's callback sends the
            // list ad page view.
            coverAdHelper = CoverAdHelper(logTag, "k", listOf(1), it, viewLifecycleOwner, coverAdViewModel) {
              this.hitListAdPv()
            }
          }
        }
        else -> {
          // Any activity that does not implement IActivityListenerGetter fails here, after the
          // view is set up.
          throw ClassCastException("$activity cannot be cast to ${IActivityListenerGetter::class.java.name}")
        }
      }
    }
    // Reports the list's load states each time the view is created, into videoListState.
    viewLifecycleOwner.lifecycleScope.launch { adapter?.let { observeLoadState(this@VideoFeaturedFragment, it) } }
  }

  /**
   * Acts only while the parent page is at index 0; the two lambdas are the refresh-indicator and
   * reload steps that scrollToTopOrRefresh may call.
   */
  override fun scrollToTop() {
    liveFrameViewModel?.also { viewModel ->
      if (viewModel.isPageFocused(0)) {
        binding?.also {
          it.list.scrollToTopOrRefresh(
              { binding?.refreshLayout?.isRefreshing = true },
              { refreshVideoList() }
          )
        }
      }
    }
  }

  private val mainListEventListener = object : IMainListEventListener {
    override fun onClick(clickEvent: MainListClickEvent) {
      // Clicks are ignored while the fragment is detached, and every event other than VideoItem is
      // ignored as well.
      val activity = activity ?: return
      when (clickEvent) {
        is MainListClickEvent.VideoItem -> {
          // The list id and last id come from the view model, alongside the tapped item, so the
          // video screen gets the list context as well as the clicked data.
          val entryArgs = VideoFrameActivity.EntryArgs.VideoContentList(
              VideoContentListEntryBean.VideoFeatured(
                  editorsChoiceViewModel.listId,
                  clickEvent.data,
                  editorsChoiceViewModel.lastId
              ),
              Ga4VideoReferrer.VideoFeatured,
              DmpVideoItem(
                  listName = pageTitle
              )
          )
          activityLauncher.launch(VideoFrameActivity.newIntent(activity, entryArgs))
        }
        else -> {
        }
      }
    }
  }

  /**
   * Registered while the fragment is being constructed, before it is created; any result, whatever
   * its code, refreshes the list.
   */
  private val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { adapter?.refresh() }

  companion object {
    /**
     * The only creation path that supplies the arguments onCreate requires.
     */
    fun newInstance(args: EntryArgs): VideoFeaturedFragment = VideoFeaturedFragment().applyArgs(args)
  }

}
