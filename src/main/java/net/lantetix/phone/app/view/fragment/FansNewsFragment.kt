/*
 * Shows a paged news list for one fans channel, which is picked by the menu passed in EntryArgs.
 * onCreate reads the arguments and builds the adapter, the helpers and the lifecycle link to the
 * view model. initViews sets up the list, visibility monitoring, the warning page, have-read
 * tracking and the observers, then asks for the tab menu. When a tab bean arrives,
 * FansNewsActionHandler loads its list, and the list and response states then drive adapter
 * submission, the warning page and nested scrolling. Page-view hits are gated by canHit and
 * recorded in pvHitState, so each target is sent at most once until that state is reset by hiding
 * or refreshing.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.INaviWebViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.extensions.isAtLeastCreated
import net.lantetix.module.common.extensions.ifNotBlank
import net.lantetix.module.common.extensions.getParseStringId
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.utils.extensions.removeBackPressObserver
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.FansNewsPagerEntryBean
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.data.bean.toCommentTarget
import net.lantetix.phone.app.model.data.bean.toTrimmedNews
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.app.view.activity.CommentActivity
import net.lantetix.phone.app.view.activity.FansNewsPagerActivity
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.IFansNewsViewModel
import net.lantetix.phone.app.view.viewmodel.IFansViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.FansViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.common.adapterdata.isTextNews
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.helper.LiveShortItemHelper
import net.lantetix.phone.helper.NaviWebHelper
import net.lantetix.phone.kotlin.extension.addBackToParentExtras
import net.lantetix.phone.kotlin.extension.applyArgs
import net.lantetix.phone.kotlin.extension.getEntryArgs
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FansNewsHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.paging.PagedEmptyList
import net.lantetix.phone.module.paging.PagedError
import net.lantetix.phone.module.paging.PagedLoading
import net.lantetix.phone.module.paging.PagedNoMore
import net.lantetix.phone.module.paging.PagedResponseState
import net.lantetix.phone.module.paging.PagedSuccess
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.NewsListClickUtils
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageType
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.PvHitState
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.SingleChannelAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.controller.ListItemActivateController
import net.lantetix.phone.widget.recyclerview.controller.ListItemViewWrapper
import net.lantetix.phone.widget.recyclerview.controller.ListItemVisibleStateMonitor
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.lang.ref.WeakReference

/**
 * [FansNewsFragment] page for all kinds of news with specific fans channel id.
 */
class FansNewsFragment : PullRefreshFragmentBase() {

    companion object {
        /**
         * Attaches the arguments with applyArgs. onCreate reads them back with getEntryArgs, so
         * the fragment should be created here or with matching arguments.
         */
        fun newInstance(args: EntryArgs): Fragment {
            return FansNewsFragment().applyArgs(args)
        }
    }

    @Parcelize
    class EntryArgs(
        val newsMenu: MenuCampaignBean
    ) : Parcelable

    /**
     * Assigned in onCreate. newsViewModel's factory reads it, so the view model must not be
     * touched before that assignment.
     */
    private lateinit var entryArgs: EntryArgs

    /**
     * Scoped to this fragment and created lazily on first access, with the menu as its parameter.
     */
    private val newsViewModel: IFansNewsViewModel by viewModel<FansNewsViewModel> { parametersOf(entryArgs.newsMenu) }

    /**
     * Scoped to the activity, so it is shared with other fragments there. Only enableBackPressed
     * is observed here.
     */
    private val fansViewModel: IFansViewModel by activityViewModel<FansViewModel>()

    /**
     * Resolved lazily by Koin, which receives this fragment as its parameter.
     */
    private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(this) }

    /**
     * Created in onCreate, so it outlives each view. onDestroyView only detaches it from the
     * RecyclerView, and the spacing callback and the have-read coroutine both read it.
     */
    internal lateinit var channelAdapter: SingleChannelAdapter

    /**
     * Bound to the current view. It is built in initViews and released and cleared in
     * onDestroyView.
     */
    private var visibleStateMonitor: ListItemVisibleStateMonitor? = null
    /**
     * Owned by rootFragment when there is one, otherwise by this fragment.
     */
    internal var haveReadViewModel: IHaveReadViewModel? = null

    private lateinit var ga4Helper: Ga4FansNewsHelper
    /**
     * Holds the fragment only through a WeakReference. Every request result event triggers
     * refreshList.
     */
    private var naviWebHelper: NaviWebHelper? = null

    /**
     * Remembers which targets were already hit in the current visible period.
     * setUserVisibleHint(false) and refreshList reset it.
     */
    private val pvHitState = PvHitState()

    /**
     * Passed to GaUtils.type2Name for both the GA screen path and the reload event path.
     */
    override fun getMenuType(): String = "a"

    /**
     * Starts as NotSet. handleResponseState changes it only for initial-load states.
     */
    override var listDataState: ListDataState = ListDataState.NotSet

    /**
     * Any target other than the three listed, including All, returns false right away. A listed
     * target returns false once it is marked as hit.
     */
    override fun canHit(hitTarget: HitTarget): Boolean {
        val isAlreadyHit = when (hitTarget) {
            HitTarget.GaScreen -> pvHitState.isGaHitted()
            HitTarget.Ga4Screen -> pvHitState.isGa4Hitted()
            HitTarget.ExcludeGaAndGa4 -> pvHitState.isPvHitted()
            else -> return false
        }
        if (isAlreadyHit) {
            return false
        }

        // If the fragment is not resumed, or no PUSH, DEEP_LINK, SHOWCASE_VIEW or REWARD_POPUP
        // promotion is present, this equals promotion.isInPromotion(). Example: resumed with a
        // PUSH promotion active gives false, so the hit is allowed if the list has items.
        val isInPromotion = (!isResumed || !promotion.hasPromotionType(
            IPromotion.PROMOTION_TYPE.PUSH,
            IPromotion.PROMOTION_TYPE.DEEP_LINK,
            IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
            IPromotion.PROMOTION_TYPE.REWARD_POPUP
        )) && promotion.isInPromotion()
        // An empty or not-yet-loaded list also blocks every hit.
        return !isInPromotion && !isMainListEmpty()
    }

    /**
     * Marking the target here is what stops canHit from allowing the same target again.
     */
    override fun onHitPvCompleted(hitTarget: HitTarget) {
        EtLog.d(logTag, "[onHitPvCompleted] hit target $hitTarget")
        when (hitTarget) {
            HitTarget.GaScreen -> pvHitState.hitGa()
            HitTarget.Ga4Screen -> pvHitState.hitGa4()
            HitTarget.ExcludeGaAndGa4 -> pvHitState.hitPv()
            else -> Unit
        }
    }

    override fun hitListPv() {
        hitPvApiModel.hitFansNewsList()
    }

    /**
     * The tab title may be null before the tab loads, and it is passed to buildPath as is. Always
     * reports success.
     */
    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        val tabBean = newsViewModel.tabBean.value
        GATracker.setCurrentScreen(activity, GaUtils.buildPath(tabBean?.title, GaUtils.type2Name(getMenuType())))
        return true
    }

    /**
     * Always reports success once the helper has logged the screen.
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        ga4Helper.logScreenFansNewsList()
        return true
    }

    override fun hitDmpScreen() {
        val pageCategoryVo = DmpReqVo.Page.Category()
        // Nothing is sent until the tab bean has loaded. id is set only when the parsed id
        // is not blank.
        val tabBean = newsViewModel.tabBean.value ?: return
        tabBean.url.getParseStringId().ifNotBlank { pageCategoryVo.id = it }
        pageCategoryVo.name = tabBean.title
        pageCategoryVo.type = "list"
        val dmpClient: IEtDmpClient = get()
        dmpClient.sendCategory(pageCategoryVo)
    }

    /**
     * activity is null after detach and is passed through unchanged, together with the view
     * model's listAds.
     */
    override fun hitListAdPv() {
        ThirdPartyAdTrackingUtils.hitListAdPv(activity, hitPvApiModel, newsViewModel.listAds)
    }

    /**
     * A null list, before the first load, counts as empty.
     */
    override fun isMainListEmpty(): Boolean {
        return newsViewModel.list.value.isNullOrEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // registered again with each new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        return inflater.inflate(R.layout.fragment_refresh_list_fans, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so detaching it lets the destroyed RecyclerView be
        // released.
        mainView.adapter = null
        visibleStateMonitor?.release()
        visibleStateMonitor = null

        removeBackPressObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The background and uiMode are set before super.onViewCreated; keep that order if the
        // base setup reads uiMode.
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.product_fans_window_background))

        uiMode = 1

        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    /**
     * Order matters: the adapter, monitor and warning page exist before the observers are
     * attached, and getTabMenu runs last so its results find every observer in place.
     */
    private fun initViews(view: View) {
        //init mainView
        mainView = view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = EtLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
            // Horizontal spacing is used for both the left and right edges, and vertical spacing
            // for both the top and bottom.
            val hSpacing = resources.getDimension(R.dimen.list_news_edge_horizontal_spacing)
            val vSpacing = resources.getDimension(R.dimen.list_news_edge_vertical_spacing)
            addItemDecoration(EtItemDecoration().apply {
                setEdgeSpacing(hSpacing, vSpacing, hSpacing, vSpacing)
                setItemSpacing(resources.getDimension(R.dimen.list_news_group_spacing))
                // Consecutive text news items are drawn without vertical spacing between them
                setCustomItemSpacingCallback(object : EtItemDecoration.ISpecificItemSpacingCallback {
                    override fun getItemSpacing(
                        position: Int,
                        defaultSpacing: EtItemDecoration.ItemSpacing
                    ): EtItemDecoration.ItemSpacing {
                        // No list has been submitted yet, so the default spacing is kept. The
                        // callback edits and returns the same defaultSpacing object. Example: if
                        // positions 3 and 4 are both text news, position 3 gets 0 vertical
                        // spacing.
                        val currentList = channelAdapter.currentList ?: return defaultSpacing
                        val nextItem = currentList.getOrNull(position + 1)
                        val currentItem = currentList.getOrNull(position)
                        if (nextItem.isTextNews() && currentItem.isTextNews()) {
                            defaultSpacing.verticalSpacing = 0f
                        }
                        return defaultSpacing
                    }
                })
            })
            adapter = channelAdapter
        }
        //init visibleStateMonitor
        val activateController = ListItemActivateController()
        // Uses the fragment's lifecycleScope, not the view's, while the adapter is shared with the
        // list.
        val liveShortItemHelper = LiveShortItemHelper(lifecycleScope, channelAdapter)
        // The shortcut bar view comes from the activity and is null when the activity is detached
        // or lacks that view.
        visibleStateMonitor = ListItemVisibleStateMonitor(
            viewLifecycleOwner.lifecycle,
            view,
            mainView,
            activity?.findViewById<View>(R.id.shortcut_bar),
            { onListItemViewVisibleStateChanged(it) },
            LiveShortVisibilityHandler(liveShortItemHelper, activateController, 2)
        ).apply {
            initialize()
        }
        //init warning page
        initWarningPage(view, WarningPageType.FANS)
        setUpWarningPageUiMode(2)
        setUpWarningPageResources(PageStyle.EmptyNews)

        // init naviWebHelper
        naviWebHelper?.setUpNaviViewModel(viewLifecycleOwner)

        //init have read
        val haveReadOwner = rootFragment ?: this
        haveReadViewModel = haveReadOwner.getViewModel<HaveReadViewModel>().apply {
            groupId = 1
        }
        channelAdapter.haveReadIdModel = haveReadViewModel?.idModel
        // groupIds is declared further down, but property initializers run at construction, so it
        // is already set when this runs.
        haveReadViewModel?.setFetcher(viewLifecycleOwner.lifecycle, groupIds)
        // Runs in the view's scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            fansNewsHaveReadCoroutine(this@FansNewsFragment, channelAdapter)
        }
        //init observer
        with(newsViewModel) {
            // All four observers follow the view lifecycle, so they are removed with the view and
            // added again by the next initViews.
            list.observe(viewLifecycleOwner, ::onDataLoaded)
            responseState.observe(viewLifecycleOwner, ::onResponseStateChanged)
            tabResponseState.observe(viewLifecycleOwner, ::onTabResponseStateChanged)
            tabBean.observe(viewLifecycleOwner, ::onTabBeanChanged)
        }
        // Each emission toggles whether backPressedCallback consumes back presses.
        fansViewModel.enableBackPressed.observe(viewLifecycleOwner, ::onEnableBackPressed)
        newsViewModel.getTabMenu()
    }

    internal fun onListItemViewVisibleStateChanged(wrapper: ListItemViewWrapper) {
        // Only reads the data of the item that became visible
        when (wrapper) {
            is ListItemViewWrapper.Coverage -> if (wrapper.isVisible) wrapper.data
            is ListItemViewWrapper.Leaderboard -> if (wrapper.isVisible) wrapper.data
            is ListItemViewWrapper.LiveShort -> if (wrapper.isVisible) wrapper.data
            else -> Unit
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first: the newsViewModel access in addObserver below depends on entryArgs.
        entryArgs = arguments.getEntryArgs()
        ga4Helper = Ga4FansNewsHelper(requireActivity())
        // isFans = true selects fans behaviour in the adapter. The listener is already set because
        // listEventListener is initialized at construction.
        channelAdapter = SingleChannelAdapter(EtImageLoader.with(this), lifecycle, lifecycleScope, isFans = true).apply {
            mainListEventListener = listEventListener
        }
        naviWebHelper = NaviWebHelper(WeakReference(this)).apply {
            eventListener = object : NaviWebHelper.IReqResultEventListener {
                override fun onReqResultEvent(event: INaviWebViewModel.ReqResultEvent) = refreshList()
            }
        }
        // The view model receives this fragment's lifecycle events until onDestroy removes it,
        // before super runs.
        lifecycle.addObserver(newsViewModel)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(newsViewModel)
        super.onDestroy()
    }

    /**
     * May be called before onCreate, and then returns after the base call. Visible triggers a hit
     * for All targets. Hidden clears the hit state, so the next visible period can hit again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!lifecycle.isAtLeastCreated()) {
            return
        }

        visibleStateMonitor?.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            hitPV(HitTarget.All)
        } else {
            pvHitState.resetAll()
        }
    }

    /**
     * Returning to foreground re-attempts the hits. Targets already recorded in pvHitState stay
     * blocked by canHit.
     */
    override fun onReceiveBroadcastEvent(context: Context, intent: Intent) {
        when (intent.action) {
            "event_id_into_foreground" ->
                hitPV(HitTarget.All)

            else ->
                super.onReceiveBroadcastEvent(context, intent)
        }
    }

    /**
     * submitList runs before the hit so that the non-empty check in canHit sees the new list.
     */
    private fun onDataLoaded(data: PagedList<IAdapterData>?) {
        // Hits only when the new list has items. Null or empty data submits without hitting.
        channelAdapter.submitList(data)
        if (data.isNullOrEmpty().not()) {
            hitPV(HitTarget.All)
        }
    }

    private fun onResponseStateChanged(state: PagedResponseState) {
        handleResponseState(state)
    }

    /**
     * Nested scrolling starts enabled, so any non-initial or null state turns it back on. Only
     * initial-load errors, empty lists and no-more states turn it off. Example: an initial
     * PagedError stops refreshing, sets Empty, shows warning page 0 and disables nested scrolling,
     * while a later PagedError only keeps nested scrolling on.
     */
    internal fun handleResponseState(state: PagedResponseState?) {
        var isNestedScrollingEnabled = true
        if (true == state?.isInitialLoad) {
            // Only initial loads drive the refresh indicator: on for PagedLoading, off for any
            // other state.
            setListRefreshing(state is PagedLoading)
        }
        if (state is PagedError) {
            if (state.isInitialLoad) {
                listDataState = ListDataState.Empty
                resetToolbarBehavior(isAppBarExpanded)
                showWarningPage(0)
                isNestedScrollingEnabled = false
            }
        } else if (state is PagedSuccess) {
            if (state.isInitialLoad) {
                listDataState = ListDataState.NonEmpty
                resetToolbarBehavior(isAppBarExpanded)
                // Durations kept from the previous list are dropped on a fresh initial success.
                channelAdapter.lastDurations.clear()
            }
            // Runs for every success, initial or not, so the warning page is hidden whenever data
            // arrives.
            showWarningPage(-1)
        } else if (state is PagedEmptyList) {
            if (state.isInitialLoad) {
                listDataState = ListDataState.Empty
                resetToolbarBehavior(isAppBarExpanded)
                showWarningPage(1)
                isNestedScrollingEnabled = false
            }
        } else if (state is PagedNoMore) {
            // Handled exactly like an initial empty list.
            if (state.isInitialLoad) {
                listDataState = ListDataState.Empty
                resetToolbarBehavior(isAppBarExpanded)
                showWarningPage(1)
                isNestedScrollingEnabled = false
            }
        }
        mainView.isNestedScrollingEnabled = isNestedScrollingEnabled
    }

    /**
     * Tab loading shares the same refresh, warning page and scrolling handling as list loading.
     */
    private fun onTabResponseStateChanged(state: PagedResponseState?) {
        handleResponseState(state)
    }

    private fun onTabBeanChanged(tabBean: TabBean?) {
        EtLog.d(logTag, "[onTabBeanChanged] tabBean title: ${tabBean?.title}")
        // the tab's cover-ad settings are applied and its list is loaded
        tabBean?.let { FansNewsActionHandler(this, 3)(it) }
    }

    /**
     * Group ids handed to the have-read fetcher.
     */
    private val groupIds = listOf(0, 1, 2)

    override fun refreshList() {
        // Resetting first lets the hit after the reload, from onDataLoaded, pass canHit again.
        pvHitState.resetAll()
        newsViewModel.refresh()
    }

    override fun sendGaEventPullRefresh() {
        sendReloadGaEvent()
    }

    /**
     * Retries start from the tab menu rather than refresh, since the tab itself may not have
     * loaded.
     */
    override fun onEmptyButtonClicked() {
        sendReloadGaEvent()
        newsViewModel.getTabMenu()
    }

    override fun onErrorButtonClicked() {
        sendReloadGaEvent()
        newsViewModel.getTabMenu()
    }

    private fun sendReloadGaEvent() {
        val tabBean = newsViewModel.tabBean.value
        val path = "${tabBean?.title}/${GaUtils.type2Name(getMenuType())}"
        GATracker.easySend(getString(R.string.ga_action_reload_list), path)
    }

    /**
     * Returns early once the fragment is detached from its activity. channelTitle is empty until a
     * tab bean has loaded.
     */
    private val listEventListener: IMainListEventListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            val context = activity ?: return
            val titleFans = entryArgs.newsMenu.title
            val channelTitle = newsViewModel.tabBean.value?.title.orEmpty()
            when (clickEvent) {
                is MainListClickEvent.News -> {
                    val expandedData = clickEvent.data
                    // The pager is seeded with the clicked item through buildPagingList.
                    val intent = FansNewsPagerActivity.newIntent(context, expandedData.buildPagingList())
                    context.startActivityWithoutException(logTag, intent)
                }
                is MainListClickEvent.NewsHotComment -> {
                    val newsItemBean = clickEvent.data
                    val target = newsItemBean.toCommentTarget()
                    val output = CommentActivity.EntryArgs(
                        commentTarget = target,
                        title = newsItemBean.title,
                        moodRanking = ICommentPageViewModel.MoodRanking.Disable,
                        dataSource = CommentActivity.DataSource.NewsList(newsViewModel.tabBean.value?.title),
                        uiStyle = EtCommentFragment.UiStyle.Fans
                    )
                    val intent = CommentActivity.newIntent(context, output)
                    // These extras make back navigation from the comment page go to
                    // FansNewsPagerActivity with the same paging list and reactions.
                    val backBundle = bundleOf(
                        "net.lantetix.phone.EntryArgs" to newsItemBean.buildPagingList(),
                        "net.lantetix.phone.MoodCountList" to newsItemBean.reactionList,
                        "key_action_back_to_customized_parent_class_name" to FansNewsPagerActivity::class.java.name
                    )
                    intent.addBackToParentExtras(backBundle)
                    intent.putExtra("net.lantetix.phone.ActivityForwardResult", true)
                    // Started from the fragment rather than the context, together with the
                    // forward-result flag set above.
                    this@FansNewsFragment.startActivityWithoutException(logTag, intent)
                }
                is MainListClickEvent.ShortsItem -> {
                    NewsListClickUtils.onShortItemClick(context, clickEvent.data)
                }
                is MainListClickEvent.Ad -> {
                    NewsListClickUtils.toAdPage(context, clickEvent.data, isFans = true)
                }
                is MainListClickEvent.NaviImage -> {
                    NewsListClickUtils.onNaviImageClick(context, clickEvent.data)
                }
                is MainListClickEvent.RealTime -> {
                    NewsListClickUtils.onRealTimeClick(context, clickEvent.data)
                }
                is MainListClickEvent.CoverageSeeAll -> {
                    NewsListClickUtils.toCoverageListPage(
                        context,
                        clickEvent.data,
                        titleFans,
                        channelTitle,
                        ga4Args = null,
                        logTag = logTag
                    )
                }
                is MainListClickEvent.CoverageLastestNews -> {
                    NewsListClickUtils.toCoverageNews(
                        context,
                        clickEvent.list,
                        clickEvent.news,
                        titleFans,
                        channelTitle,
                        backBundle = null,
                        logTag = logTag
                    )
                }
                is MainListClickEvent.LeaderboardNews -> {
                    NewsListClickUtils.toLeaderboardNews(context, clickEvent, logTag)
                }
                is MainListClickEvent.LeaderboardSeeAll -> {
                    NewsListClickUtils.toLeaderboardPage(context, logTag)
                }
                is MainListClickEvent.LiveShortsItem -> {
                    NewsListClickUtils.onLiveShortsItemClick(context, clickEvent.data, clickEvent.videoBean)
                }
                is MainListClickEvent.LiveShortsItemSeeMore -> {
                    NewsListClickUtils.toLiveShortsPage(context, clickEvent, logTag)
                }
                else -> EtLog.d(logTag, "[listEventListener][onClick] unknown click event $clickEvent")
            }
        }
    }

    /**
     * Created enabled, so back presses are consumed until enableBackPressed emits false.
     */
    internal val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Consumes the back press while enabled
        }
    }

    private fun onEnableBackPressed(enable: Boolean) {
        backPressedCallback.isEnabled = enable
    }

    /**
     * The extension and the function below would both compile to buildPagingList(NewsItemBean) on
     * the JVM. The JvmName keeps their signatures apart.
     */
    @JvmName("buildPagingListOf")
    private fun NewsItemBean.buildPagingList(): FansNewsPagerEntryBean.PagingList {
        return buildPagingList(this)
    }

    /**
     * Without a loaded tab this yields an empty title, chsType 1 and groupId 0, while tabUrl is
     * always -2L.
     */
    private fun buildPagingList(seedData: NewsItemBean): FansNewsPagerEntryBean.PagingList {
        val tabBean: TabBean? = newsViewModel.tabBean.value
        val channelTitle: String = tabBean?.title.orEmpty()
        val chsType: Int = tabBean?.chsType ?: 1
        val groupId: Long = tabBean?.id ?: 0
        val tabUrl: Long = -2L
        val seedNews: TrimmedNewsBean = seedData.toTrimmedNews()
        return FansNewsPagerEntryBean.PagingList(channelTitle, groupId, chsType, tabUrl, seedNews)
    }
}
