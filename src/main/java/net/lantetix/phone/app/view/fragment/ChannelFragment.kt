/*
 * Shows one news channel as a paged list and routes its clicks and tracking. In onCreate it reads
 * the channel tab and menu from the arguments, builds a ChannelViewModel and a ChannelAdapter, and
 * requests the first page. onViewCreated then wires the RecyclerView, its decoration, the
 * visibility monitor and the LiveData observers that push each page into the adapter. Clicks reach
 * listEventListener, which opens the matching page and then logs a GA4 plugin event. Page-view
 * hits are gated by canHit, recorded in pvHitState, and reset by refreshList or when the fragment
 * is hidden.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.INaviWebViewModel
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.getParseStringId
import net.lantetix.module.common.extensions.ifNotBlank
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.common.widget.IListListener
import net.lantetix.module.player.tracker.TrackerInfo
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.toCommentTarget
import net.lantetix.phone.app.model.data.bean.toTrimmedNews
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.app.view.activity.CommentActivity
import net.lantetix.phone.app.view.activity.MainPageActivity
import net.lantetix.phone.app.view.activity.NewsPagerActivity
import net.lantetix.phone.app.view.viewmodel.IChannelViewModel
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.ITvNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.ChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LeaderboardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TvNewsViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.menus.MainMenuDef
import net.lantetix.phone.common.menus.SubMenuDef
import net.lantetix.phone.helper.DmpCoverageEventHelper
import net.lantetix.phone.helper.LiveShortItemHelper
import net.lantetix.phone.helper.NaviWebHelper
import net.lantetix.phone.helper.PvHitHelper
import net.lantetix.phone.kotlin.extension.addBackToParentExtras
import net.lantetix.phone.kotlin.extension.ifParamIsValid
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4SourcePlugin
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.NewsListClickUtils
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.behavior.HeaderBehavior
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import net.lantetix.phone.widget.interfaces.PvHitState
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.ChannelAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.controller.ListItemActivateController
import net.lantetix.phone.widget.recyclerview.controller.ListItemViewWrapper
import net.lantetix.phone.widget.recyclerview.controller.ListItemVisibleStateMonitor
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.requestevent.MainListRequestEvent
import net.lantetix.phone.widget.recyclerview.utils.PLListUpdate
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Lifecycle order matters: onCreate creates the adapter and view model, onViewCreated attaches
 * them to a new view, and onDestroyView detaches them so they survive view recreation.
 */
class ChannelFragment : PullRefreshFragmentBase() {

    /**
     * Set in onCreate from MainMenuDef.isMainNewsId(menuId); hitDmpScreen uses it to choose the
     * "channel" or "list" category type.
     */
    var isMainNews: Boolean = false
        private set
    /**
     * Built in onCreate from the id parsed out of the tab URL, then handed to ChannelViewModel
     * through the arguments bundle; stays null when the fragment has no arguments, which also
     * turns off the weather refresh in onResume.
     */
    private var extraDataConfig: ExtraDataConfigBean? = null
    private var menuId: Long = 0

    /**
     * Lazy, so it resolves the parent chain on first use; it is null when there is no parent
     * fragment.
     */
    internal val newsChannelPagerViewModel: INewsChannelPagerViewModel? by lazy {
        // Inside a ChannelFrameFragment, the pager that shows the sub channels is the frame's parent.
        ((parentFragment as? ChannelFrameFragment)?.parentFragment ?: parentFragment)?.getViewModel<NewsChannelPagerViewModel>()
    }
    /**
     * Null without a parent fragment; when present, its invalidate LiveData triggers refreshList
     * while this fragment is resumed.
     */
    private val tvNewsViewModel: ITvNewsViewModel? by lazy {
        parentFragment?.getViewModel<TvNewsViewModel>()
    }

    /**
     * Koin injects it with logTag as a parameter; it sends the list and list-ad page views and
     * backs pvHitHelper.
     */
    private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(logTag) }

    var tab: TabBean? = null
    /**
     * Converted by GaUtils.type2Name for GA screen paths and reload labels, and checked by
     * EtAppController.isListAdDisabled.
     */
    private var m1Type = ""
    private var m1Title = ""
    /**
     * Cover ad code and time come from the tab and reach coverAdViewModel.setAd2Data in
     * onViewCreated.
     */
    private var coverAdCode = ""
    private var coverAdTime: Long = 0
    /**
     * Changes how the adapter is built, which list PV is sent, which toolbar behavior is used and
     * where back navigation from the news pager leads.
     */
    private var fromLeaderboard: Boolean = false
    internal var haveReadViewModel: IHaveReadViewModel? = null
    private var channelViewModel: IChannelViewModel? = null
    internal var channelAdapter: ChannelAdapter? = null
    /**
     * Tracks separately whether the GA, GA4 and remaining page-view hits have fired;
     * onHitPvCompleted sets the flags, canHit reads them, and refreshList or hiding the fragment
     * clears them.
     */
    private val pvHitState = PvHitState()

    /**
     * Created in onViewCreated and released and cleared in onDestroyView, so it lives only as long
     * as the view.
     */
    private var visibleStateMonitor: ListItemVisibleStateMonitor? = null
    private val dmpCoverageEventHelper: DmpCoverageEventHelper by lazy { DmpCoverageEventHelper() }

    /**
     * Installed on the adapter as mainListEventListener. When the fragment has no activity it
     * returns at once, so neither navigation nor the GA4 event happens.
     */
    private val listEventListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            val activity = activity ?: return
            if (clickEvent is MainListClickEvent.News) {
                toNewsPager(activity, clickEvent.data)
            } else if (clickEvent is MainListClickEvent.Weather) {
                // Asks the pager for the weather channel of this tab, falling back to id 0 when
                // the tab is null.
                newsChannelPagerViewModel?.requestWeatherChannel(tab?.id ?: 0L)
            } else if (clickEvent is MainListClickEvent.Ad) {
                NewsListClickUtils.toAdPage(activity, clickEvent.data)
            } else if (clickEvent is MainListClickEvent.CoverageSeeAll) {
                val tabTitle = tab?.title ?: ""
                NewsListClickUtils.toCoverageListPage(
                    activity,
                    clickEvent.data,
                    m1Title,
                    tabTitle,
                    Ga4NewsPage.Channel(channelName = tabTitle),
                    logTag
                )

                // The GA label is the coverage title followed by the ga_menu_type_o string.
                val label = "${clickEvent.data.title}${getString(R.string.ga_menu_type_o)}"
                GATracker.easySend(getString(R.string.ga_browse_all), label)
                ga4Helper.logEventNewsListMoreBtn(clickEvent.data.title)
            } else if (clickEvent is MainListClickEvent.CoverageLastestNews) {
                NewsListClickUtils.toCoverageNews(
                    activity,
                    clickEvent.list,
                    clickEvent.news,
                    m1Title,
                    tab?.title ?: "",
                    null,
                    logTag
                )
            } else if (clickEvent is MainListClickEvent.LeaderboardNews) {
                NewsListClickUtils.toLeaderboardNews(activity, clickEvent, logTag)
            } else if (clickEvent is MainListClickEvent.LeaderboardSeeAll) {
                NewsListClickUtils.toLeaderboardPage(activity, logTag)
            } else if (clickEvent is MainListClickEvent.NewsHotComment) {
                toCommentPage(activity, clickEvent.data)
            } else if (clickEvent is MainListClickEvent.RealTime) {
                NewsListClickUtils.onRealTimeClick(activity, clickEvent.data)
            } else if (clickEvent is MainListClickEvent.ShortsItem) {
                NewsListClickUtils.onShortItemClick(activity, clickEvent.data)
            } else if (clickEvent is MainListClickEvent.NaviImage) {
                NewsListClickUtils.onNaviImageClick(activity, clickEvent.data)
            } else if (clickEvent is MainListClickEvent.LiveShortsItem) {
                NewsListClickUtils.onLiveShortsItemClick(
                    activity,
                    clickEvent.data,
                    clickEvent.videoBean
                )
            } else if (clickEvent is MainListClickEvent.LiveShortsItemSeeMore) {
                NewsListClickUtils.toLiveShortsPage(activity, clickEvent, logTag)
            } else {
                Log.d(logTag, "[listEventListener][onClick] unknown event: $clickEvent")
            }
            // Runs for every event, including unknown ones; sendGa4EventPluginClick ignores the
            // types it does not list.
            this@ChannelFragment.sendGa4EventPluginClick(clickEvent)
        }

        // Request events go to naviWebHelper, whose result comes back through the eventListener
        // set in onCreate.
        override fun onRequest(reqEvent: MainListRequestEvent) {
            naviWebHelper?.onRequest(reqEvent)
        }
    }

    /** 頻道類型，10 為推薦新聞 */
    private var chsType: Int = 1
    /** 列表id */
    var listId: Long = -1L

    /**
     * Called by visibleStateMonitor. It acts only when an item becomes visible and carries data:
     * coverage and leaderboard items go to the DMP helper, live shorts go to pvHitHelper with
     * their position, and refreshList clears both helpers' records.
     */
    internal fun onListItemViewVisibleStateChanged(wrapper: ListItemViewWrapper) {
        when (wrapper) {
            is ListItemViewWrapper.Coverage -> {
                if (wrapper.isVisible) {
                    wrapper.data?.let { data ->
                        dmpCoverageEventHelper.onCoverageViewVisible(data)
                    }
                }
            }

            is ListItemViewWrapper.Leaderboard -> {
                if (wrapper.isVisible) {
                    wrapper.data?.let { data ->
                        dmpCoverageEventHelper.onLeaderboardViewVisible(data)
                    }
                }
            }

            is ListItemViewWrapper.LiveShort -> {
                if (wrapper.isVisible) {
                    wrapper.data?.let { data ->
                        pvHitHelper.onLiveShortViewVisible(wrapper.position, data)
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * Starts as NotSet; the setter is internal, so only code in this module can change it.
     */
    override var listDataState: ListDataState = ListDataState.NotSet
        internal set

    /**
     * Assigned in onCreate after super.onCreate; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pvHitHelper: PvHitHelper
    internal lateinit var ga4Helper: Ga4ChannelHelper
    private var naviWebHelper: NaviWebHelper? = null

    /**
     * Every argument field is read before super.onCreate. When there are no arguments, the fields
     * keep their defaults and extraDataConfig stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let { bundle ->
            menuId = bundle.getLong("net.lantetix.phone.MenuId", 0)
            tab = bundle.getParcelable("net.lantetix.phone.TabBean")
            bundle.getInt("m2_position", 0)
            m1Type = bundle.getString("m1_type") ?: ""
            m1Title = bundle.getString("m1_title") ?: ""
            bundle.getInt("key_launch_type")
            fromLeaderboard = bundle.getBoolean("net.lantetix.phone.IsFromLeaderboard", false)
            // Falls back to 1 when the tab is missing, so the chsType 10 branches below are
            // skipped.
            chsType = tab?.chsType ?: 1
            // The current value, -1, is the default when the key is absent.
            listId = bundle.getLong("net.lantetix.phone.ListId", listId)
            isMainNews = MainMenuDef.isMainNewsId(menuId)

            coverAdCode = tab?.coverAdCode ?: ""
            coverAdTime = tab?.coverAdTime ?: 0L

            val channelId = tab?.url.getParseStringId()

            extraDataConfig = ExtraDataConfigBean(channelId).apply {
                // List ads are supported unless the m1 type has them disabled.
                supportListAd = !EtAppController.isListAdDisabled(m1Type)
            }

        }
        super.onCreate(savedInstanceState)

        pvHitHelper = PvHitHelper(
            hitPvApiModel
        )

        ga4Helper = Ga4ChannelHelper(
            requireActivity()
        )

        // When arguments exist, this puts the config into the fragment's own arguments bundle;
        // otherwise a fresh bundle carries only the config to the view model.
        val bundle = arguments ?: Bundle()
        bundle.putParcelable("net.lantetix.phone.ExtraDataConfig", extraDataConfig)
        // The view model observes the fragment lifecycle until onDestroy removes it.
        channelViewModel = getViewModel<ChannelViewModel> { parametersOf(requireActivity().application, bundle) }.also {
            lifecycle.addObserver(it)
        }

        channelAdapter = ChannelAdapter(
            EtImageLoader.with(this),
            lifecycleScope,
            lifecycle,
            fromLeaderboard
        ).apply {
            mainListEventListener = listEventListener
            // For chsType 10, each list-state change rebinds every item with the PLListUpdate
            // payload; with 20 items that is notifyItemRangeChanged(0, 20, PLListUpdate).
            if (chsType == 10) {
                pagedListListener = object : IListListener {
                    override fun onListStateChanged() {
                        notifyItemRangeChanged(0, itemCount, PLListUpdate)
                    }

                    override fun onEmptyStateChanged() {
                    }
                }
            }
        }

        // Observed with the fragment itself as owner, not the view, so it keeps working for the
        // whole fragment lifetime.
        tvNewsViewModel?.invalidate?.observe(this@ChannelFragment) {
            onTvNewsInvalidated(it)
        }

        // The first page is requested in onCreate, before any view exists; the result arrives
        // through postSession once onViewCreated observes it.
        channelViewModel?.requestList(null, true)

        // A navi-web result rebinds only the affected item, using the event's payload.
        naviWebHelper = NaviWebHelper(WeakReference(this)).apply {
            eventListener = object : NaviWebHelper.IReqResultEventListener {
                override fun onReqResultEvent(event: INaviWebViewModel.ReqResultEvent) {
                    channelAdapter?.notifyItemChanged(event.position, event.payload)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_refresh_list, container, false)
    }

    /**
     * Removes the view model as lifecycle observer, undoing the addObserver from onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        channelViewModel?.let {
            lifecycle.removeObserver(it)
        }
    }

    /**
     * The adapter outlives the view, so it is detached here and reattached in onViewCreated. Only
     * index 0 is removed because onViewCreated adds exactly one decoration. The view model's work
     * is cancelled, and the monitor is released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mainView.run {
            clearOnScrollListeners()
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            adapter = null
        }

        channelViewModel?.let {
            it.cancel()
        }

        visibleStateMonitor?.release()
        visibleStateMonitor = null
    }

    /**
     * The empty page and the error page both log the reload GA event and then refresh the list.
     */
    override fun onEmptyButtonClicked() {
        sendReloadListGaEvent()
        refreshList()
    }

    override fun onErrorButtonClicked() {
        sendReloadListGaEvent()
        refreshList()
    }

    /**
     * Marks only the three single targets; after this, canHit returns false for that target until
     * pvHitState is reset.
     */
    override fun onHitPvCompleted(hitTarget: HitTarget) {
        Log.d(logTag, "[onHitPvCompleted] hit target $hitTarget")
        if (hitTarget == HitTarget.GaScreen) {
            pvHitState.hitGa()
        } else if (hitTarget == HitTarget.Ga4Screen) {
            pvHitState.hitGa4()
        } else if (hitTarget == HitTarget.ExcludeGaAndGa4) {
            pvHitState.hitPv()
        }
    }

    /**
     * Coming back to the foreground requests every hit again, and canHit still skips targets that
     * already fired.
     */
    override fun onReceiveBroadcastEvent(context: Context, intent: Intent) {
        when (intent.action) {
            "event_id_into_foreground" -> hitPV(HitTarget.All)
            else -> super.onReceiveBroadcastEvent(context, intent)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // naviWebHelper sees every result first, together with its request code.
        naviWebHelper?.onActivityResult(requestCode, data)
        when (requestCode) {
            // 4114 is the request code toNewsPager and toCommentPage use for chsType 10. The
            // returned session, or null without data, becomes the session of the next news-pager
            // launch.
            4114 -> channelViewModel?.nextSession = data?.getStringExtra("net.lantetix.phone.session")
            4103 -> data?.let {
                val trackerInfo: TrackerInfo? = it.getParcelableExtra("net.lantetix.phone.PvTrackerInfo")
            }
        }
    }

    /**
     * Each of the three targets is allowed only if it has not fired yet and is not blocked. It is
     * blocked when the list is empty, or when a promotion is running and the fragment is either
     * not resumed or hasPromotionType is false for the push, deep-link, showcase and reward-popup
     * types. For example, a resumed fragment under a push promotion with content may hit. Other
     * targets, such as All, return false.
     */
    override fun canHit(hitTarget: HitTarget): Boolean {
        return when (hitTarget) {
            HitTarget.GaScreen -> {
                !pvHitState.isGaHitted() &&
                    !(
                        ((!isResumed ||
                                !promotion.hasPromotionType(
                                    IPromotion.PROMOTION_TYPE.PUSH,
                                    IPromotion.PROMOTION_TYPE.DEEP_LINK,
                                    IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
                                    IPromotion.PROMOTION_TYPE.REWARD_POPUP
                                )) &&
                            (promotion.isInPromotion())) || (isMainListEmpty())
                        )
            }
            HitTarget.Ga4Screen -> {
                !pvHitState.isGa4Hitted() &&
                    !(
                        ((!isResumed ||
                                !promotion.hasPromotionType(
                                    IPromotion.PROMOTION_TYPE.PUSH,
                                    IPromotion.PROMOTION_TYPE.DEEP_LINK,
                                    IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
                                    IPromotion.PROMOTION_TYPE.REWARD_POPUP
                                )) &&
                            (promotion.isInPromotion())) || (isMainListEmpty())
                        )
            }
            HitTarget.ExcludeGaAndGa4 -> {
                !pvHitState.isPvHitted() &&
                    !(
                        ((!isResumed ||
                                !promotion.hasPromotionType(
                                    IPromotion.PROMOTION_TYPE.PUSH,
                                    IPromotion.PROMOTION_TYPE.DEEP_LINK,
                                    IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
                                    IPromotion.PROMOTION_TYPE.REWARD_POPUP
                                )) &&
                            (promotion.isInPromotion())) || (isMainListEmpty())
                        )
            }
            else -> false
        }
    }

    /**
     * Builds the list view each time a view is created, reusing the adapter and view model made in
     * onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainView = view.findViewById<RecyclerView>(R.id.list).apply {
            layoutManager =
                EtLinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
            val horizontalEdge =
                view.context.resources.getDimension(R.dimen.list_news_edge_horizontal_spacing)
            val verticalEdge =
                view.context.resources.getDimension(R.dimen.list_news_edge_vertical_spacing)
            addItemDecoration(EtItemDecoration().apply {
                setEdgeSpacing(horizontalEdge, verticalEdge, horizontalEdge, verticalEdge)
                setItemSpacing(
                    view.context.resources.getDimension(R.dimen.list_news_group_spacing)
                )
                // The callback can zero the vertical gap between adjacent text news items.
                setCustomItemSpacingCallback(ChannelItemSpacingCallback(this@ChannelFragment))
            })
            adapter = channelAdapter
        }

        val activateController = ListItemActivateController()
        val liveShortItemHelper = LiveShortItemHelper(lifecycleScope, channelAdapter)
        // The monitor receives the view lifecycle, the root view, the list, the activity's
        // shortcut bar (null when the activity or bar is missing), a callback into
        // onListItemViewVisibleStateChanged and a live-short visibility handler.
        visibleStateMonitor = ListItemVisibleStateMonitor(
            viewLifecycleOwner.lifecycle,
            view,
            mainView,
            activity?.findViewById(R.id.shortcut_bar),
            { item -> onListItemViewVisibleStateChanged(item) },
            LiveShortVisibilityHandler(liveShortItemHelper, activateController, 0)
        )
        // initialize runs after construction; onDestroyView releases it.
        visibleStateMonitor?.initialize()

        initWarningPage(owner = view)
        // Recommended-news channels (chsType 10) use their own empty page style.
        setUpWarningPageResources(if (chsType == 10) PageStyle.EmptyRecNews else PageStyle.EmptyNews)

        channelAdapter?.also { adapter ->
            haveReadViewModel = (rootFragment ?: this@ChannelFragment).getViewModel<HaveReadViewModel>()
            adapter.haveReadIdModel = haveReadViewModel?.idModel
            // Runs in the view's lifecycle scope, so it is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                channelHaveReadCoroutine(this@ChannelFragment, adapter)
            }
        }

        // Observers are bound to the view lifecycle, so they drop in onDestroyView and are added
        // again on the next onViewCreated without duplicates.
        channelViewModel?.let {
            it.postSession.observe(viewLifecycleOwner) { list -> onListStateChanged(list) }

            it.subChannels.observe(viewLifecycleOwner) { channels -> onChannelsUpdate(channels) }

            // A new ChannelActionHandler is built for each response state.
            it.responseState.observe(viewLifecycleOwner) { state -> ChannelActionHandler(this@ChannelFragment, 3)(state) }

            it.weatherStyleRefresh.observe(viewLifecycleOwner) { refresh -> onWeatherEntityUpdate(refresh) }
        }

        // Enables the second cover ad with the tab's code and time.
        coverAdViewModel.apply {
            isAd2Enable = true
            setAd2Data(coverAdCode, coverAdTime)
        }

        naviWebHelper?.setUpNaviViewModel(viewLifecycleOwner)
    }

    /**
     * Logs the screen as "/tabName/typeName" only when the title passes ifParamIsValid; returns
     * true whether or not it logged.
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        tab?.title.ifParamIsValid("tabName") { tabName ->
            Ga4Tracker.logCurrentScreen(
                activity,
                screenName = "/$tabName/${GaUtils.type2Name(m1Type)}"
            )
        }
        return true
    }

    /**
     * When opened from the leaderboard, the root fragment's LeaderboardViewModel drives the
     * toolbar; the base behavior is the fallback when there is no root fragment.
     */
    override fun prepareToolbarBehavior(activity: Activity): IToolbarBehavior {
        val baseBehavior = super.prepareToolbarBehavior(activity)

        return if (fromLeaderboard) {
            rootFragment?.getViewModel<LeaderboardViewModel>()
                ?: baseBehavior
        } else {
            baseBehavior
        }
    }

    override fun hitDmpScreen() {
        DmpReqVo.Page.Category().apply {
            // id is set only when the id parsed from the tab URL is not blank. type is "channel"
            // for the main-news menu and "list" otherwise.
            tab?.url.getParseStringId().ifNotBlank {
                id = it
            }
            name = tab?.title
            type = if (isMainNews) "channel" else "list"
        }.also {
            // The DMP client is resolved from Koin on each call.
            get<IEtDmpClient>().sendCategory(it)
        }
    }

    /**
     * The GA screen path comes from GaUtils.buildPath with the tab title, which may be null, and
     * the type name.
     */
    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        GATracker.setCurrentScreen(
            activity,
            GaUtils.buildPath(tab?.title, GaUtils.type2Name(m1Type))
        )
        return true
    }

    override fun hitListAdPv() {
        // Sends page views for the list ads the view model currently holds; activity may be null
        // here.
        ThirdPartyAdTrackingUtils.hitListAdPv(activity, hitPvApiModel, channelViewModel?.listAds)
    }

    override fun hitListPv() {
        if (fromLeaderboard) {
            hitPvApiModel.hitLeaderboard()
        } else {
            hitPvApiModel.hitNewsList()
        }
    }

    /**
     * Also true when the view model is null or has not posted a page yet; canHit uses this to
     * block hits on an empty list.
     */
    override fun isMainListEmpty(): Boolean = channelViewModel?.postSession?.value.isNullOrEmpty()

    override fun sendGaEventPullRefresh() {
        sendReloadListGaEvent()
    }

    private fun onChannelsUpdate(subChannels: List<SubChannelBean>?) {
        // A null tab or tab id returns before the call, and a null list is sent as empty.
        newsChannelPagerViewModel?.setSubChannelList(tab?.id ?: return, subChannels.orEmpty())
    }

    private fun onTvNewsInvalidated(invalidated: Unit?) {
        // Refreshes only while resumed, and only for non-null emissions.
        if (isResumed && invalidated != null) {
            refreshList()
        }
    }

    private fun onListStateChanged(dataList: PagedList<IAdapterData>?) {
        // The adapter gets every list, including null or empty ones; the page view is sent only
        // when there is content.
        channelAdapter?.submitList(dataList)
        if (dataList == null || dataList.isEmpty()) return

        // 顯示內容時進行Pv埋點
        hitPV(HitTarget.All)
    }

    /**
     * Maps each listed click type to a GA4 plugin or hot-comment event using this tab's title;
     * other types log nothing.
     */
    private fun sendGa4EventPluginClick(event: MainListClickEvent) {
        when (event) {
            is MainListClickEvent.LeaderboardSeeAll ->
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.MoreButton,
                    pluginTitle = event.data.pluginTitle,
                    channelName = tab?.title.orEmpty()
                )
            is MainListClickEvent.NewsHotComment -> {
                // The message is empty when the news item has no top comment.
                val cmtTitle = event.data.topComment?.title.orEmpty()
                ga4Helper.logEventHotComment(
                    newsId = event.data.id,
                    msg = cmtTitle,
                    newsTitle = event.data.title
                )
            }
            is MainListClickEvent.RealTime ->
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.Realtime,
                    pluginTitle = event.pluginTitle,
                    channelName = tab?.title.orEmpty()
                )
            is MainListClickEvent.NaviImage ->
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.ImageBanner,
                    pluginTitle = event.data.pluginTitle,
                    channelName = tab?.title.orEmpty()
                )
            is MainListClickEvent.NaviWeb ->
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.WebBanner,
                    pluginTitle = event.data.naviWeb.pluginTitle,
                    channelName = tab?.title.orEmpty()
                )
            is MainListClickEvent.ShortsItem ->
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.ShortVideo,
                    pluginTitle = event.data.pluginTitle,
                    channelName = tab?.title.orEmpty()
                )
            is MainListClickEvent.LiveShortsItem ->
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.LiveShorts,
                    pluginTitle = event.data.title,
                    channelName = tab?.title.orEmpty()
                )
            is MainListClickEvent.LiveShortsItemSeeMore ->
                ga4Helper.logEventPlugin(
                    source = Ga4SourcePlugin.LiveShortsMoreButton,
                    pluginTitle = event.title,
                    channelName = tab?.title.orEmpty()
                )
            else -> Unit
        }
    }

    /**
     * Opens the comment page and attaches the news-pager bundle as back-to-parent extras aimed at
     * NewsPagerActivity, so back returns to this news item. chsType 10 launches it for result
     * 4114.
     */
    private fun toCommentPage(activity: Activity, data: NewsItemBean) {
        CommentActivity.newIntent(
            activity,
            CommentActivity.EntryArgs(
                commentTarget = data.toCommentTarget(),
                title = data.title,
                moodRanking = ICommentPageViewModel.MoodRanking.Enable(emptyList()),
                dataSource = CommentActivity.DataSource.NewsList(tab?.title)
            )
        ).apply {
            buildNewsPagerBundle(data).let {
                it.putString(
                    "key_action_back_to_customized_parent_class_name",
                    NewsPagerActivity::class.java.name
                )
                addBackToParentExtras(it)
            }
            putExtra(
                "net.lantetix.phone.ActivityForwardResult",
                true
            )
        }.also {
            if (chsType == 10) {
                startActivityForResultWithoutException(logTag, it, 4114)
            } else {
                startActivityWithoutException(logTag, it)
            }
        }
    }

    /**
     * Opens the news pager on the tapped item; for chsType 10 it launches for result 4114 so
     * onActivityResult can store the returned session.
     */
    private fun toNewsPager(activity: Activity, item: NewsItemBean) {
        Intent(activity, NewsPagerActivity::class.java).apply {
            putExtras(buildNewsPagerBundle(item))
        }.also {
            if (chsType == 10) {
                startActivityForResultWithoutException(logTag, it, 4114)
            } else {
                startActivityWithoutException(logTag, it)
            }
        }
    }

    /**
     * The session comes from channelViewModel.nextSession, which a 4114 result updates. GA4 args
     * use SubChannel with tab "最新" when the pager reports sub channels for this channel id,
     * otherwise Channel. The rec URL is added only for recommended-news sub-menu ids. A missing
     * reaction list becomes an empty ArrayList.
     */
    private fun buildNewsPagerBundle(selectItem: NewsItemBean): Bundle {
        val channelName = tab?.title ?: ""
        val channelId = tab?.id ?: 0L

        return NewsPagerActivity.BundleBuilder
            .with(
                session = channelViewModel?.nextSession,
                chsType = chsType,
                subMenuId = channelId,
                listId = listId
            )
            .setM1Title(m1Title)
            .setM2Title(channelName)
            .setGa4(
                args = if (newsChannelPagerViewModel?.hasSubChannel(channelId) == true) {
                    Ga4NewsPage.SubChannel(
                        channelName = channelName,
                        tabName = "最新"
                    )
                } else {
                    Ga4NewsPage.Channel(channelName = channelName)
                }
            )
            .setMoodCountList(selectItem.reactionList.toArrayList() ?: ArrayList())
            .setFocusNews(selectItem.toTrimmedNews())
            .apply {
                if (SubMenuDef.isRecNewsId(channelId)) {
                    setRecUrl(tab?.url ?: "")
                }
            }.build().also { args ->
                if (fromLeaderboard) {
                    // From the leaderboard, back from the pager returns to MainPageActivity with
                    // entry 3, carried in the nested back-to-parent bundle.
                    MainPageActivity.EntryBuilder.with(
                        3
                    ).createEntryExtras().let {
                        it.putString(
                            "key_action_back_to_customized_parent_class_name",
                            MainPageActivity::class.java.name
                        )
                        args.putBundle(
                            "key_action_back_to_customized_parent_bundle",
                            it
                        )
                    }
                }
            }
    }

    /**
     * The label is "title/typeName"; a null title is printed as "null" by the string template.
     */
    fun sendReloadListGaEvent() {
        val tabTitle = tab?.title
        val type = GaUtils.type2Name(m1Type)
        GATracker.easySend(getString(R.string.ga_action_reload_list), "${tabTitle}/${type}")
    }

    override fun scrollToTop() {
        // When visible and opened from the leaderboard, the toolbar expands with animation before
        // the base scroll runs.
        if (userVisibleHint && fromLeaderboard) {
            toolbarBehavior.setExpanded(true, true)
        }

        super.scrollToTop()
    }

    override fun getMenuType(): String = "a"

    /**
     * A non-null weather style emission rebinds the whole list.
     */
    private fun onWeatherEntityUpdate(styleRefresh: Unit?) {
        if (styleRefresh != null) {
            channelAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The hit and coverage records are cleared first so the refreshed content can be counted
     * again. The refresh reaches postSession, then onListStateChanged, which calls hitPV.
     */
    override fun refreshList() {
        pvHitHelper.resetRecords()
        pvHitState.resetAll()
        dmpCoverageEventHelper.resetDmpCoverageRecords()
        channelViewModel?.refresh()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, but only when the config exists and supports weather.
        if (extraDataConfig?.supportWeather == true) {
            channelViewModel?.refreshWeather()
        }
    }

    /**
     * Becoming visible requests all hits, and canHit filters those already sent. Becoming hidden
     * clears the state so the next visit counts again.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        visibleStateMonitor?.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint) {
            hitPV(HitTarget.All)
        } else {
            pvHitState.resetAll()
        }
    }

    /**
     * Resets the HeaderBehavior offset of the activity's news_pager_container. It does nothing if
     * the container is missing, its params are not CoordinatorLayout params, or the behavior is
     * another type.
     */
    override fun resetHeaderGroupViewOffset() {
        val container = activity?.findViewById<RelativeLayout>(R.id.news_pager_container)
            ?: return
        val behavior = container.layoutParams?.let { layoutParams ->
            layoutParams as? CoordinatorLayout.LayoutParams
        }?.behavior
        if (behavior is HeaderBehavior) {
            behavior.resetHeaderViewOffset()
        }
    }
}
