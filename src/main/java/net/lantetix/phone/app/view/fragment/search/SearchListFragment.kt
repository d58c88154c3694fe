/*
 * Shows one tab of search results, either a news list or a two-column video grid, chosen by the
 * page index and staggered flag in the fragment arguments. The keyword flows from the parent
 * pager's view model into this page's own search view model. That model's result list feeds the
 * adapter, and its state drives the spinner, the warning page and the pull-refresh indicator.
 * Have-read ids from the parent's view model are handed to each view holder, and the list redraws
 * when those ids change or when a video screen returns. Row clicks come back through one shared
 * listener, which logs analytics and opens the news or video screen.
 */
package net.lantetix.phone.app.view.fragment.search

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.launch
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.app.model.repository.repositories.ListEmpty
import net.lantetix.phone.app.model.repository.repositories.ListError
import net.lantetix.phone.app.model.repository.repositories.ListSearching
import net.lantetix.phone.app.model.repository.repositories.ListSuccess
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.view.activity.NewsContentActivity
import net.lantetix.phone.app.view.activity.SearchActivity
import net.lantetix.phone.app.view.activity.VideoFrameActivity
import net.lantetix.phone.app.view.fragment.PullRefreshFragmentBase
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.ISearchListViewModel
import net.lantetix.phone.app.view.viewmodel.ISearchPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchListViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SearchPagerViewModel
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.module.common.extensions.parentViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.decoration.StaggeredGridItemDecoration
import net.lantetix.phone.widget.recyclerview.layoutmanager.EtStaggeredGridLayoutManager
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.viewholder.SearchNewsViewHolder
import net.lantetix.phone.widget.recyclerview.viewholder.StaggeredVideoViewHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * refreshList and hitListPv override hooks of the pull-refresh base class, and every response
 * state ends that base's refresh animation.
 */
class SearchListFragment : PullRefreshFragmentBase() {

    private var loadingProgressBar: ProgressBar? = null
    private var warningPageView: WarningPageView? = null
    /**
     * Null until onViewCreated builds it, so every use goes through a safe call.
     */
    @JvmField
    internal var adapter: SearchListAdapter? = null
    /**
     * Must be set in onCreate before searchListViewModel is first read, because its value is
     * passed to that view model only when the model is created.
     */
    @JvmField
    internal var pageIndex = -1

    /**
     * Picks the two-column grid over the linear list in onViewCreated.
     */
    private var isStaggered = false
    private lateinit var recyclerView: RecyclerView
    private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(this) }
    private val mainPageViewModel: IMainPageViewModel by activityViewModel<MainPageViewModel>()
    /**
     * Nullable parent models: when one is missing, the safe calls mean the keyword is never
     * observed or holders get no have-read model.
     */
    internal val haveReadViewModel: IHaveReadViewModel? by parentViewModel<HaveReadViewModel>()
    private val searchPagerViewModel: ISearchPagerViewModel? by parentViewModel<SearchPagerViewModel>()
    /**
     * Scoped to this fragment and created with pageIndex as its parameter, so each tab keeps its
     * own search state.
     */
    private val searchListViewModel: ISearchListViewModel by viewModel<SearchListViewModel> {
        parametersOf(pageIndex)
    }

    /**
     * Registered at construction because AndroidX only allows result registration before the
     * fragment is started. A returning video page makes the list redraw its have-read marks.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            adapter?.notifyDataSetChanged()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist but lack the key, getInt yields 0, not -1; the -1 fallback only
        // covers a missing bundle.
        pageIndex = arguments?.getInt("net.lantetix.phone.SearchPage") ?: -1
        isStaggered = arguments?.getBoolean("net.lantetix.phone.SearchPageIsStaggered", isStaggered) ?: false

        // Observed with the fragment, not its view, as owner, so keywords and results still arrive
        // while the view is gone; the safe calls on views cover that gap.
        searchPagerViewModel?.keyword?.observe(
            this,
            Observer {
                // Null keywords are skipped, so only a real keyword starts a search.
                it?.let { searchListViewModel.searchKeyword(it) }
            }
        )
        searchListViewModel.responseData.observe(this) { list ->
            adapter?.submitList(list)
        }
        // The spinner shows while a search runs; each finished state hides it and picks what the
        // warning page shows.
        searchListViewModel.responseState.observe(this) { state ->
            when (state) {
                ListSearching -> loadingProgressBar?.visibility = View.VISIBLE
                ListSuccess -> {
                    // Hidden on every finished state so the spinner never outlives a finished
                    // request.
                    loadingProgressBar?.visibility = View.INVISIBLE
                    warningPageView?.showContent()
                }
                ListEmpty -> {
                    loadingProgressBar?.visibility = View.INVISIBLE
                    warningPageView?.showEmpty()
                }
                ListError -> {
                    loadingProgressBar?.visibility = View.INVISIBLE
                    // The error banner only appears when nothing is left to show, so earlier
                    // results stay visible after a failed load.
                    if ((adapter?.list?.size ?: 0) <= 0) {
                        // 畫面上完全沒資料，就Show Error
                        warningPageView?.showError()
                    }
                }
            }
            // Runs after every branch, ListSearching included, so any state change stops the
            // pull-to-refresh animation.
            setListRefreshing(false)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to the view lifecycle because recyclerView is only assigned in onViewCreated.
        mainPageViewModel.scrollToTop.observe(viewLifecycleOwner) {
            // Scroll requests are shared across the activity, so only the page the user sees
            // moves its list.
            if (userVisibleHint) {
                recyclerView.smoothScrollToPosition(0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_refresh_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadingProgressBar = view.findViewById(R.id.pager_progressBar)
        // Both page styles are set up front, so later calls only switch between content, empty and
        // error.
        warningPageView = view.findViewById<WarningPageView>(R.id.warning_page).apply {
            // 搜尋影音要把 EMPTY STATE/ERROR STATE 用影音的 ICON
            if (pageIndex == 1) warningPageType = WarningPageType.VIDEO
            setPageStyle(PageStyle.Empty(R.string.search_no_results))
            setPageStyle(PageStyle.Error(R.string.something_error, R.string.dlg_btn_reload))
            // Starts on content so the empty or error page only appears once a state arrives.
            showContent()
            buttonClickListener = object : WarningPageView.OnButtonClickListener {
                override fun onButtonClicked(pageStyle: Int) {
                    // Only button style 0 triggers a reload; other values are ignored.
                    if (pageStyle == 0) {
                        searchListViewModel.reload()
                    }
                }
            }
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.list).also {
            val context = view.context
            // Grid mode: two vertical columns with uniform spacing from the grid decoration.
            if (isStaggered) {
                it.layoutManager = EtStaggeredGridLayoutManager(
                    2,
                    StaggeredGridLayoutManager.VERTICAL
                )
                val spacing = context.resources
                    .getDimensionPixelSize(R.dimen.list_staggered_grid_spacing)
                val staggeredGridDecoration = StaggeredGridItemDecoration()
                staggeredGridDecoration.setSpacing(it, spacing)
                it.addItemDecoration(staggeredGridDecoration)
            } else {
                // Linear mode uses the same horizontal inset for the start and end edges and the
                // same vertical inset for the top and bottom edges.
                val startSpacingX =
                    context.resources.getDimension(R.dimen.list_news_edge_horizontal_spacing)
                val topSpacingY =
                    context.resources.getDimension(R.dimen.list_news_edge_vertical_spacing)
                it.layoutManager = LinearLayoutManager(
                    context, RecyclerView.VERTICAL, false
                )
                val decoration = EtItemDecoration()
                decoration.setEdgeSpacing(startSpacingX, topSpacingY, startSpacingX, topSpacingY)
                decoration.setItemSpacing(context.resources.getDimension(R.dimen.list_news_group_spacing))
                it.addItemDecoration(decoration)
            }
            it.setupEdgeToEdgeNavigationBar(requireActivity())
            // The image loader is bound to this fragment, and a new adapter replaces the old one
            // each time the view is rebuilt.
            adapter = SearchListAdapter(EtImageLoader.with(this))
            it.adapter = adapter
        }
        // Collection runs in the view's scope, so it stops when the view is destroyed and restarts
        // with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Refresh the list whenever the have-read ids change
            haveReadViewModel?.haveReadPayload?.collect(SearchReadStateCollector(this@SearchListFragment))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the listener so the old warning view no longer calls into this fragment's view
        // model.
        warningPageView?.buttonClickListener = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observers registered with the fragment as owner in onCreate.
        searchListViewModel.responseData.removeObservers(this)
        searchListViewModel.responseState.removeObservers(this)
        searchPagerViewModel?.keyword?.removeObservers(this)
    }

    /**
     * One listener instance is shared by every view holder the adapter creates.
     */
    private val mainListEventListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            // Clicks that arrive while the fragment is detached are ignored.
            val activity = activity ?: return
            when (clickEvent) {
                is MainListClickEvent.News -> {
                    clickEvent.data.let { data ->
                        // GA tracking
                        val searchKeywordEvent = GaUtils.buildPath(activity.getString(R.string.ga_news_search_tab_news), data.title)
                        GATracker.easySend(getString(R.string.ga_news_searching_for_result), searchKeywordEvent)

                        // 跳去新聞內容頁
                        val ga = GaUtils.buildPath(
                            activity.getString(R.string.ga_news_search_page_for_result),
                            getString(R.string.ga_news_search_tab_news)
                        )
                        // The bundle marks the page as opened from search and passes the
                        // SearchActivity class name under the back-action key.
                        val bundle = NewsContentActivity
                            .BundleBuilder
                            .with(data.id, 1)
                            .setTitle(data.title)
                            .setGa(ga)
                            .setGa4(Ga4NewsPage.NewsSearch)
                            .setFromSearch(true)
                            .setActionBackToCustomizedParentBundle(
                                Bundle().apply {
                                    putString(
                                        "key_action_back_to_customized_parent_class_name",
                                        SearchActivity::class.java.name
                                    )
                                }
                            )
                            .build()
                        val intent = Intent(activity, NewsContentActivity::class.java).apply {
                            putExtras(bundle)
                        }
                        // Started through the host activity rather than activityLauncher, so
                        // returning from a news page does not trigger the adapter refresh below.
                        activity.startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_INTERNAL_LAUNCH)
                        // Replaces the default transition with a fade for this launch.
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }
                }
                is MainListClickEvent.VideoItem -> {
                    clickEvent.data.let { videoBean ->
                        // GA tracking
                        val searchKeywordEvent = GaUtils.buildPath(activity.getString(R.string.ga_news_search_tab_video), videoBean.title)
                        // Same keyword event as the news branch, logged under the video tab name.
                        GATracker.easySend(getString(R.string.ga_news_searching_for_result), searchKeywordEvent)

                        GaUtils.buildPath(
                            activity.getString(R.string.ga_news_search_page_for_result),
                            getString(R.string.ga_video_type_video)
                        )

                        // The tapped video is passed as the focus item of a search-list entry,
                        // with search referrer tags for the analytics modules.
                        val intent = VideoFrameActivity.newIntent(
                            context = activity,
                            entryArgs = VideoFrameActivity.EntryArgs.VideoContentList(
                                videoContentListEntry = VideoContentListEntryBean.SearchList(focusVideo = videoBean),
                                ga4VideoReferrer = Ga4VideoReferrer.NewsSearch,
                                dmpVideoItem = DmpVideoItem(listName = "影音搜尋")
                            )
                        )
                        // Goes through activityLauncher, so coming back from the video screen
                        // redraws the list and its have-read marks.
                        activityLauncher.launch(intent)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Records a news-list page view through the injected API model.
     */
    override fun hitListPv() {
        hitPvApiModel.hitNewsList()
    }

    /**
     * Pull-to-refresh repeats the current search through the view model.
     */
    override fun refreshList() {
        searchListViewModel.reload()
    }

    /**
     * Inner class so view holders can reach the fragment's pageIndex, have-read model and click
     * listener.
     */
    inner class SearchListAdapter(private val imageLoader: EtImageLoader) : EtRecyclerViewAdapterBase<AdapterData, EtRecyclerViewHolder>() {

        /**
         * Every row on a page gets the same type: page -1 or 0 gives type 0, page 1 gives 1, and
         * any other page gives its own index.
         */
        override fun getItemViewType(position: Int): Int {
            return if (pageIndex == -1) {
                0
            } else {
                // 1: 影音
                pageIndex
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EtRecyclerViewHolder {
            // Only type 1 builds video cards; types 0, 2 or any other value build news rows.
            return if (viewType != 1) {
                SearchNewsViewHolder.create(parent, imageLoader).apply {
                    // Holders get the have-read model and click listener when they are created, so
                    // recycled holders keep them.
                    haveReadIdModel = haveReadViewModel?.idModel
                    mainListEventListener = this@SearchListFragment.mainListEventListener
                }
            } else {
                StaggeredVideoViewHolder.create(parent, imageLoader).apply {
                    haveReadIdModel = haveReadViewModel?.idModel
                    mainListEventListener = this@SearchListFragment.mainListEventListener
                }
            }
        }

        override fun getItemCount(): Int {
            // A list that has not arrived yet counts as zero rows.
            return list?.size ?: 0
        }
    }

    companion object {
        /**
         * Writes the two argument keys that onCreate reads; a fragment created without them falls
         * back to index -1 and the linear list.
         */
        fun getInstance(pageIndex: Int, isStaggered: Boolean): Fragment {
            val arguments = Bundle(2).also {
                it.putInt("net.lantetix.phone.SearchPage", pageIndex)
                it.putBoolean("net.lantetix.phone.SearchPageIsStaggered", isStaggered)
            }
            return SearchListFragment().apply {
                this.arguments = arguments
            }
        }
    }
}
