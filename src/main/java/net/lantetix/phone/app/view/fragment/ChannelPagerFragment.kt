/*
 * Hosts one news menu's channel tabs in a ViewPager and keeps the views around it in step: the
 * sub-channel strip, the shortcut category bar, the real-time marquee, the navi web banner and a
 * panel for reordering and hiding channels. Lifecycle callbacks subscribe to
 * NewsChannelPagerViewModel LiveData, and handlers such as updateTabList,
 * handleSubChannelCompletedId and handleRealTimeDownloaded rebuild or animate the views. When the
 * tab list has top tabs, it goes through the shared ChannelSubscription observable, whose update
 * callback leads to refreshSubscriptionList and setupPager; otherwise setupPager runs at once. The
 * open subscription panel is recorded as a promotion on the host activity, and that flag gates
 * back handling, the options menu and tab bar visibility.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.impl.NewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.impl.TvNewsViewModel
import net.lantetix.phone.app.view.viewmodel.impl.RewardViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.util.Observable
import java.util.Observer
import net.lantetix.module.common.extensions.observeNonNull
import net.lantetix.module.common.extensions.showToast
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.NaviWebBean
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.model.data.bean.RealTimeBean
import net.lantetix.phone.app.model.data.bean.RewardRecordBean
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.data.bean.toLauncher
import net.lantetix.phone.app.model.data.bean.toSingleChannel
import net.lantetix.phone.app.model.data.bean.toSubscriptionList
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.repository.data.ChannelSubscriptionModel
import net.lantetix.phone.app.model.state.WebViewMode
import net.lantetix.phone.app.view.activity.SingleChannelActivity
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.INewsChannelPagerViewModel
import net.lantetix.phone.app.view.viewmodel.IRewardViewModel
import net.lantetix.phone.app.view.viewmodel.ITvNewsViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.menus.MainMenuDef
import net.lantetix.phone.common.menus.SubMenuDef
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.SavePhotosHelper
import net.lantetix.phone.kotlin.extension.setUpOptionMenu
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.EtDialogs
import net.lantetix.phone.module.ITaskMonitor
import net.lantetix.phone.module.TaskMonitor
import net.lantetix.phone.module.analytics.ga4.Ga4NewsReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ChannelPagerHelper
import net.lantetix.phone.module.viewpager.ChannelSubscription
import net.lantetix.phone.module.web.DefaultThirdPartyAdLifecycleObserver
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.ChSubscriptionAnimation
import net.lantetix.phone.widget.ChSubscriptionView
import net.lantetix.phone.widget.FlowBar
import net.lantetix.phone.widget.NaviView
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.utils.ShowcaseUtils
import net.lantetix.phone.utils.NewsListClickUtils
import net.lantetix.phone.widget.etview.impl.EtThirdPartyWebView
import net.lantetix.phone.widget.interfaces.IActionBar
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import net.lantetix.phone.widget.interfaces.IEmiBanner
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IRealTimeBoard
import net.lantetix.phone.widget.interfaces.IShortcut
import net.lantetix.phone.widget.interfaces.IShowcase
import net.lantetix.phone.widget.interfaces.ITabBar
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import net.lantetix.phone.widget.recyclerview.EtPagerSnapHelper
import net.lantetix.phone.widget.recyclerview.MarqueeRecyclerView
import net.lantetix.phone.widget.recyclerview.adapter.ChSubscriptionAdapter
import net.lantetix.phone.widget.recyclerview.adapter.MarqueeAdapter
import net.lantetix.phone.widget.recyclerview.adapter.SubscriptionAdapter
import net.lantetix.phone.widget.recyclerview.scrollToFirst
import net.lantetix.phone.widget.viewpager.ChannelPagerAdapter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * 新聞台的 page
 */
class ChannelPagerFragment : Fragment(), Observer, IRealTimeBoard, IOnBackPressedOverride, ITaskMonitor.IStateChangedListener {

    /**
     * Error page whose retry button calls loadChannels; it is switched between error and content
     * by showWarningPage.
     */
    private var warningPageView: WarningPageView? = null
    /**
     * Shared observable of channel order, created only once a tab list with top tabs arrives; this
     * fragment registers itself as its observer and deregisters in onDestroy.
     */
    private var channelSubscription: ChannelSubscription? = null
    /**
     * Set by update when the subscription changes while the fragment is not resumed; onResume
     * consumes it with one refreshSubscriptionList call and clears it.
     */
    private var pendingSubscriptionRefresh: Boolean = false
    /**
     * Derived in onCreate from menuId; it gates the navi banner, real-time board, showcase and the
     * favorite-channel API path.
     */
    @JvmField var isMainNews: Boolean = false
    internal lateinit var promotion: IPromotion
    private lateinit var showcase: IShowcase

    /**
     * Last bean loaded into naviView; handleNaviWebView compares against it so an equal bean does
     * not reload the web view.
     */
    private var naviWebBean: NaviWebBean? = null

    internal var taskRewardHelper: EtTaskRewardHelper? = null
    private var taskRewardCallback: ShowcaseUtils.IShowcaseListener? = null
    /**
     * Becomes true only in updateTabList for the main news menu; until then checkTaskReward
     * returns without checking tasks or the daily login reward.
     */
    private var showcaseShown: Boolean = false
    internal var showSearchOption: Boolean = false
    private var fromMainPage: Boolean = false
    private var thirdPartyWebView: EtThirdPartyWebView? = null
    private var thirdPartyAdObserver: DefaultThirdPartyAdLifecycleObserver? = null
    private var activityTracker: ActiveActivitiesTracker.IActiveActivitiesTracker? = null
    internal var savePhotosHelper: SavePhotosHelper? = null

    internal lateinit var subscriptionAdapter: SubscriptionAdapter
    private lateinit var subscriptionView: RecyclerView
    private var realTimeContainer: View? = null
    private var realTimeView: MarqueeRecyclerView? = null
    private var naviContainer: RelativeLayout? = null
    internal var naviView: NaviView? = null
    private var categoryMotionContainer: MotionLayout? = null
    private var shortcutCategoryView: FlowBar? = null
    private var indexTabContent: View? = null

    private lateinit var chSubscriptionView: ChSubscriptionView
    private lateinit var chSubscriptionAnimation: ChSubscriptionAnimation

    private lateinit var chSubscriptionAdapter: ChSubscriptionAdapter
    /**
     * True when any tab in the latest successful tab list is flagged isOnTop; it selects the
     * ChannelSubscription path and enables the subscription menu and panel.
     */
    private var hasTopTab: Boolean = false
    /**
     * Id of the tab that was current when the panel opened, used by closeChSubscription to find
     * the same channel in the possibly reordered list.
     */
    private var subscriptionTabId: Long = 0
    /**
     * Stored preference id string at panel open; closeChSubscription rebuilds the pager only if
     * the stored string has changed since then.
     */
    private var prefIdsSnapshot: String? = null

    private lateinit var tabBar: ITabBar
    internal var shortcut: IShortcut? = null
    /**
     * Starts at -1 meaning no pager has been set up yet; setupPager then uses the list's own focus
     * channel instead of adjusting from the current item.
     */
    private var focusPosition: Int = -1

    internal val logTag = "ChannelPagerFragment"
    private lateinit var actionBar: IActionBar
    private lateinit var toolbarBehavior: IToolbarBehavior
    private var emiBanner: IEmiBanner? = null
    internal var shortcutWasShowing: Boolean = false

    internal lateinit var newsViewPager: ViewPager
    internal var pagerAdapter: ChannelPagerAdapter? = null
    private var menuId: Long = 0
    private var m1Type: String? = null
    internal var m1Title: String? = null
    private var channelsUrl: String? = null
    private var launchType: Int = 0
    /**
     * Tabs currently bound to the pager, or empty after a failed load; refreshSubscriptionList
     * diffs new data against it to decide whether to rebuild the pager.
     */
    private var tabList: List<TabBean>? = null
    /**
     * At most one login reward dialog is kept here; its dismiss listener clears the field, and
     * showDailyLoginRewardDialog replaces any earlier one.
     */
    @JvmField var loginRewardDialog: AlertDialog? = null

    /**
     * Backed by ga4HelperLazy, so the helper is created on first use.
     */
    internal val ga4ChannelPagerHelper: Ga4ChannelPagerHelper
        get() = ga4HelperLazy.value

    // region Lazy
    private val memberLazy: Lazy<IEtMemberX> = inject()

    private val channelSubscriptionModel: ChannelSubscriptionModel = ChannelSubscriptionModel()

    /**
     * Resolved through Koin only on first use, which happens when a shortcut category is shown for
     * the focus or recommendation tab.
     */
    private val hitPvApiLazy: Lazy<IHitPvApiModel> = lazy { get<IHitPvApiModel>() }
    /**
     * Cleared when the user changes page or when setupPager lands on position 0.
     */
    internal var firstLoad = true

    /** 新聞相關 */
    private val newsChannelViewModelLazy: Lazy<INewsChannelPagerViewModel> = viewModel<NewsChannelPagerViewModel>()
    /**
     * Fragment-scoped view model that supplies tab lists, sub-channels, real-time items, the navi
     * bean and the weather channel this fragment observes.
     */
    val newsChannelViewModel get() = newsChannelViewModelLazy.value

    private val tvNewsViewModelLazy: Lazy<ITvNewsViewModel> = viewModel<TvNewsViewModel>()

    /** 已讀 */
    private val haveReadViewModelLazy: Lazy<IHaveReadViewModel> = viewModel<HaveReadViewModel>()

    private val rewardViewModelLazy: Lazy<IRewardViewModel> = viewModel<RewardViewModel>()
    /**
     * Requests and reports task and daily login rewards; its rewarded callback is set in
     * onCreateView and cleared in onDestroyView.
     */
    val rewardViewModel get() = rewardViewModelLazy.value

    /** MainPage */
    @JvmField val mainPageViewModelLazy: Lazy<IMainPageViewModel> = activityViewModel<MainPageViewModel>()

    /**
     * Tab positions passed to the have-read view model's fetcher in onViewCreated.
     */
    private val preloadIndexes = listOf(0, 1, 2)

    /**
     * Task monitor created with logTag as its parameter; it is used only when tasks are supported
     * and is released in onDestroyView.
     */
    internal val taskMonitorLazy: Lazy<TaskMonitor> = inject { parametersOf(logTag) }

    //endregion Lazy

    // region Listener
    /* Listener */

    private val ga4HelperLazy = lazy { Ga4ChannelPagerHelper() }

    /**
     * Callback handed to the photo-saving flow; it is built with the same listener class and code
     * as subscriptionItemListener.
     */
    internal val savePhotosCallback: SavePhotosHelper.SavePhotosCallback = ChannelPagerListener(this, 0)

    /** Closes the subscription panel at the clicked position; a long click leaves settings mode. */
    private val subscriptionItemListener = ChannelPagerListener(this, 0)

    //endregion Listener

    companion object {
        /**
         * new instance
         *
         * @param menuId Menu Id
         * @param channelsUrl Url to request sub channels, can be null
         * @return new instance
         */
        fun newInstance(menuId: Long, m1Type: String?, m1Title: String?, channelsUrl: String?, extraArgs: Bundle?): ChannelPagerFragment {
            // Extra arguments are merged after the four named keys, so an entry in extraArgs with
            // the same key replaces the value given here; keys such as the launch type and search
            // option can come only from extraArgs.
            return ChannelPagerFragment().apply {
                arguments = bundleOf(
                    "net.lantetix.phone.MenuId" to menuId,
                    "m1_type" to m1Type,
                    "m1_title" to m1Title,
                    "net.lantetix.phone.ChannelsUrl" to channelsUrl
                ).also {
                    extraArgs?.let { extras -> it.putAll(extras) }
                }
            }
        }
    }

    //region Life Cycle
    /* Life Cycle */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Only the member-login request is handled here, and the result code is not checked: the
        // temp code is requested whenever the member is logged in on return.
        if (requestCode == EtConst.REQUEST_CODE_LOGIN_MEMBER) {
            if (memberLazy.value.isLogin()) {
                newsChannelViewModel.requestTempCode()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent)
        }
    }

    override fun onChildActionBackPressed(): Boolean {
        // Delegates to the currently shown child page when it implements the same interface; with
        // no adapter or such page the action is not consumed.
        return (pagerAdapter?.primaryItem as? IOnBackPressedOverride)?.onChildActionBackPressed() ?: false
    }

    /**
     * The child page gets the back press first; only if it declines and the subscription panel is
     * open does this fragment handle it, and then it always consumes the press. With top tabs it
     * closes the panel when settings are done, and otherwise it first switches to done mode, so a
     * second back press is needed to close.
     */
    override fun onChildBackPressed(): Boolean {
        var intercept = (pagerAdapter?.primaryItem as? IOnBackPressedOverride)?.onChildBackPressed() ?: false
        if (!intercept && isChSubscriptionInPromotion()) {
            if (hasTopTab) {
                if (chSubscriptionAdapter.isTabSettingsDone) {
                    closeChSubscription()
                } else {
                    changeTabSettingsMode(true)
                }
            }
            intercept = true
        }
        return intercept
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When restored from saved state, the fragment removes itself and skips the rest of setup,
        // so none of the argument parsing or activity hookups below run.
        if (savedInstanceState != null) {
            requireActivity().supportFragmentManager.beginTransaction().remove(this).commit()
            return
        }

        //region Arguments
        arguments?.let { args ->
            menuId = args.getLong("net.lantetix.phone.MenuId")
            m1Type = args.getString("m1_type")
            m1Title = args.getString("m1_title")
            channelsUrl = args.getString("net.lantetix.phone.ChannelsUrl")
            // Missing keys fall back to 0 and false; the show-search flag keeps its current value
            // as default.
            launchType = args.getInt("key_launch_type")
            showSearchOption = args.getBoolean("net.lantetix.phone.ShowSearchOption", showSearchOption)
            fromMainPage = args.getBoolean("net.lantetix.phone.FromMainPage", false)

            // Must follow reading menuId, because the main-news flag is computed from it.
            isMainNews = MainMenuDef.isMainNewsId(menuId)
        }
        //endregion Arguments

        val activity = requireActivity()

        (activity as IActivityListenerGetter).also {
            // The host activity is cast to IActivityListenerGetter without a check, so a host that
            // does not implement it fails here; shortcut is taken only if the activity also
            // implements IShortcut.
            actionBar = it.getIActionBar()

            tabBar = it.getITabBar()
            (activity as? IShortcut)?.let { shortcut = it }
            toolbarBehavior = it.getIToolbarBehavior()
            promotion = it.getIPromotion()
            showcase = it.getIShowcase()
        }

        // The EMI banner is used only when the feature is enabled and the activity implements
        // IEmiBanner; otherwise emiBanner stays null and start and stop calls are skipped.
        if (EtAppController.isEmiBannerSupported() && activity is IEmiBanner) {
            emiBanner = activity
        }

        // Released and cleared again in onDestroy.
        savePhotosHelper = SavePhotosHelper(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_channel_pager, container, false)

        indexTabContent = rootView.findViewById(R.id.index_tab_content)

        subscriptionView = rootView.findViewById(R.id.subscription_view)
        subscriptionView.layoutManager = LinearLayoutManager(subscriptionView.context).also { it.orientation = LinearLayoutManager.HORIZONTAL }
        subscriptionAdapter = SubscriptionAdapter()

        // Taps on the horizontal sub-channel strip go to a listener created with the
        // NEWS_SUBSCRIPTION_ADAPTER_CLICK code.
        subscriptionAdapter.itemClickListener = ChannelPagerListener(this, ChannelPagerListener.NEWS_SUBSCRIPTION_ADAPTER_CLICK)
        subscriptionView.adapter = subscriptionAdapter
        subscriptionView.visibility = View.VISIBLE

        realTimeContainer = rootView.findViewById(R.id.real_time_container)

        val context = rootView.context
        realTimeView = rootView.findViewById<MarqueeRecyclerView>(R.id.real_time_text).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The snap helper makes the marquee stop on whole items when it scrolls.
            EtPagerSnapHelper().attachToRecyclerView(this)
        }

        naviContainer = rootView.findViewById(R.id.navi_container)

        shortcutCategoryView = rootView.findViewById<FlowBar>(R.id.shortcut_category_view).also {
            it.itemClickListener = object : FlowBar.IOnItemClickListener {
                // The flow bar hands back its generic item type, which is cast to SubChannelBean;
                // the bar is filled only from getShortcutCategoryList in
                // handleSubChannelCompletedId.
                override fun onItemClick(data: FlowBar.IFlowBarData) = handleShortcutCategoryClicked(data as SubChannelBean)
            }
        }

        categoryMotionContainer = rootView.findViewById(R.id.category_motion_container)

        newsViewPager = rootView.findViewById<ViewPager>(R.id.et_view_pager).apply {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

                // Every page change clears firstLoad and requests sub-channels for the new page
                // plus its neighbours.
                override fun onPageSelected(position: Int) {
                    firstLoad = false
                    requestSubChannelWithPreload(position)
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
        }

        // The panel adapter forwards both click and long click to subscriptionItemListener along
        // with the adapter position.
        chSubscriptionAdapter = ChSubscriptionAdapter().apply {
            setOnItemClickListener { view, position -> subscriptionItemListener.onClick(view, position) }
            setOnItemLongClickListener { view, position -> subscriptionItemListener.onLongClick(view, position) }
        }

        chSubscriptionView = rootView.findViewById<ChSubscriptionView>(R.id.et_tab_settings).apply {
            // The panel starts invisible; chSubscriptionAnimation fades it in and out when it is
            // opened and closed.
            visibility = View.INVISIBLE
            setAdapter(chSubscriptionAdapter)
            // The panel view reports mode switches back through changeTabSettingsMode, which saves
            // the order when the target mode is done.
            setModeChangeListener { isTabSettingsDone -> changeTabSettingsMode(isTabSettingsDone) }
        }.also {
            chSubscriptionAnimation = ChSubscriptionAnimation(it)
        }

        val activity = requireActivity()
        // The third-party web view is optional: when the utility returns null, no view is added
        // and no lifecycle observer is registered.
        val createdWebView = ThirdPartyAdTrackingUtils.createThirdPartyWebView(activity)
        if (createdWebView != null) {
            thirdPartyWebView = createdWebView
            val contentView: ViewGroup = activity.findViewById(android.R.id.content)
            // It is attached to the activity's content root rather than this fragment's layout,
            // and it is hidden and shown again as the subscription panel opens and closes.
            createdWebView.addToRootView(contentView)
            createdWebView.loadUrl("file:///android_asset/webview/Test3rdParty.html")
            DefaultThirdPartyAdLifecycleObserver(createdWebView, logTag).let {
                thirdPartyAdObserver = it
                // The observer follows the view lifecycle, so it is tied to this view instance
                // rather than to the fragment.
                viewLifecycleOwner.lifecycle.addObserver(it)
            }
        } else {
            thirdPartyWebView = null
        }

        warningPageView = rootView.findViewById<WarningPageView>(R.id.warning_page).apply {
            setPageStyle(PageStyle.Content(8))
            setUiMode(0)
            buttonClickListener = object : WarningPageView.OnButtonClickListener {
                // Retry reloads the tab list by the same rule used at first load.
                override fun onButtonClicked(pageStyle: Int) = loadChannels()
            }
        }

        // All task reward wiring is created only behind the task feature switch, and onDestroyView
        // tears it down behind the same switch.
        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper = EtTaskRewardHelper(taskMonitorLazy.value).also { taskRewardHelper ->
                taskRewardHelper.createView(rootView.context)
            }

            taskRewardCallback = object : ShowcaseUtils.IShowcaseListener {
                override fun detachedFromWindow() {
                    // When the showcase overlay leaves the window, the task and daily reward
                    // checks run again.
                    checkTaskReward()
                }
            }
            rewardViewModel.setOnRewardedCallback(TaskRewardCallback(this@ChannelPagerFragment))

            // The fragment becomes the monitor's state listener, so onStateCompleted and
            // onStateRewarded below are called back from it.
            taskMonitorLazy.value.setStateChangedListener(this@ChannelPagerFragment)
        }

        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()

        savePhotosHelper?.release()
        savePhotosHelper = null

        // Stops receiving subscription changes before dropping the reference.
        channelSubscription?.deleteObserver(this)
        channelSubscription = null
        val activity = requireActivity()
        // The tracker registered with the application in onPause is removed here; only an
        // application implementing IActivityTrackerSetter gets either call.
        activityTracker?.let {
            (activity.application as? IActivityTrackerSetter)?.removeTrackers(it)
            activityTracker = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        thirdPartyAdObserver?.let { thirdPartyAdObserver ->
            lifecycle.removeObserver(thirdPartyAdObserver)
        }
        thirdPartyAdObserver = null
        thirdPartyWebView = null

        if (EtAppController.isEtTaskSupported()) {
            taskRewardHelper?.destroyView()
            taskRewardHelper = null
            // Clearing the reward callback stops reward results from reaching this fragment's
            // helper after the view is gone.
            rewardViewModel.setOnRewardedCallback(null)

            taskMonitorLazy.value.release()
            taskRewardCallback = null
        }

        // The marquee is stopped and its adapter released before being detached.
        realTimeView?.apply {
            stop()
            (adapter as? MarqueeAdapter)?.release()
            setAdapter(null)
        }
        naviView?.destroy()
        naviView = null
        warningPageView?.buttonClickListener = null

        // 注意這裡釋放是釋放 newsViewPager 不是 pagerAdapter
        tabBar.releaseTargetViewPager(newsViewPager)

        // The options menu is rebuilt so that the subscription menu item from this fragment's
        // providers is dropped.
        activity?.invalidateOptionsMenu()
        // The panel's promotion flag on the host is cleared so that a panel left open does not
        // keep blocking back handling or the tab bar.
        promotion.setInPromotion(IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION, false)
    }

    override fun onPause() {
        super.onPause()

        val activity = requireActivity()
        // The tracker is created and registered on the first pause only; later pauses reuse it
        // until onDestroy removes it.
        if (activityTracker == null) {
            activityTracker = createActivityTracker().also {
                (activity.application as? IActivityTrackerSetter)?.addTrackers(it)
            }
        }

        realTimeView?.stop()
        // The board refresh is queued to run once the view lifecycle is resumed again, so coming
        // back to this fragment reloads the navi banner and real-time data.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            refreshBoard()
        }
        naviView?.pause()
    }

    override fun onResume() {
        super.onResume()

        // Applies a subscription change that update deferred while the fragment was not resumed.
        if (pendingSubscriptionRefresh) {
            refreshSubscriptionList()
            pendingSubscriptionRefresh = false
        }
        updateTabBarVisibility()
        realTimeView?.start()
        naviView?.resume()
        // 載入後進行判斷是否取得任務獎勵
        checkTaskReward()
    }

    override fun onStart() {
        super.onStart()

        if (EtAppController.isEmiBannerSupported()) {
            // Banner start here is paired with stopEmiBanner in onStop, both with the same
            // argument.
            mainPageViewModelLazy.value.requestDongsenBanner()
            emiBanner?.startEmiBanner(2L)
        }
    }

    override fun onStateCompleted(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>) {
        // Completed tasks from the monitor are sent to the reward view model; a granted reward
        // later comes back through onStateRewarded.
        rewardViewModel.requestTaskRewards(taskInfoList)
    }

    override fun onStateRewarded(taskInfo: PointTaskInfoBean) {
        taskRewardHelper?.addTaskInfo(taskInfo)
        // Each rewarded task is queued on the helper and the helper is asked to show with this
        // fragment's lifecycle.
        taskRewardHelper?.show(activity, lifecycle)
    }

    override fun onStop() {
        super.onStop()

        // Keeps only the ids of the current tab and its two neighbours, so the view model can free
        // cached data of all other tabs. For current item 4 positions 3, 4 and 5 are checked; at
        // item 0, position -1 is skipped by continue whenever getTabItem returns null for it.
        val freeIds = ArrayList<Long>(3).apply {
            val pagerCurrent = newsViewPager.currentItem
            val pagerAdapter = pagerAdapter
            if (pagerAdapter != null) {
                val min = pagerCurrent - 1
                val max = pagerCurrent + 1
                for (tabPosition in min..max) {
                    add(pagerAdapter.getTabItem(tabPosition)?.id ?: continue)
                }
            }
        }
        newsChannelViewModel.freeInvisibleCache(freeIds)

        emiBanner?.stopEmiBanner(2L)

        // A fragment being removed resets the shared loading flag, so the main page does not keep
        // showing a loading state.
        if (isRemoving) {
            mainPageViewModelLazy.value.newsPageLoadingState.value = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = requireActivity()

        // Two menu providers are registered: the local one adds the subscription menu item, the
        // other comes from ChannelPagerMenuProvider.
        setUpOptionMenu(activity as MenuHost, createMenuProvider())
        setUpOptionMenu(activity as MenuHost, ChannelPagerMenuProvider(this))

        newsChannelViewModel.run {
            // The view model is given the ids it later passes into ChannelPagerAdapter arguments.
            rootId = R.id.content_root
            viewPagerId = newsViewPager.id
            channelsUrl = this@ChannelPagerFragment.channelsUrl

            isLoading.observe(viewLifecycleOwner) { isLoading ->
                mainPageViewModelLazy.value.newsPageLoadingState.value = isLoading
            }
            subChannelCompletedId.observe(viewLifecycleOwner) { handleSubChannelCompletedId(it) }
            isReadyToEnterWeatherChannel.observe(viewLifecycleOwner) { tryEnterWeatherChannel(it) }

            tempCode.observeNonNull(viewLifecycleOwner) { tempCode ->
                naviView?.setTempCode(tempCode.tempCode)
            }

            realTimeList.observe(viewLifecycleOwner) { handleRealTimeDownloaded(it) }

            tabList.observe(viewLifecycleOwner) { updateTabList(it) }
            // Observed with an empty body, so the LiveData stays active for the view lifecycle
            // without doing anything here.
            preloadMoodIcon.observe(viewLifecycleOwner) { }
            naviWebView.observe(viewLifecycleOwner) { handleNaviWebView(it) }

            tvNewsViewModelLazy.value.run {
                // Invalidation from the TV news view model reloads the board.
                invalidate.observe(viewLifecycleOwner) { refreshBoard() }
            }

            rewardViewModel.run {
                dailyLoginReward.observe(viewLifecycleOwner) { showDailyLoginRewardDialog(it) }
            }

            haveReadViewModelLazy.value.run {
                setFetcher(viewLifecycleOwner.lifecycle, preloadIndexes)
            }

            // The weather channel is requested only when weather is supported, m1Type is "a" in
            // any case, and the fragment is attached and not being removed; the ready id later
            // reaches tryEnterWeatherChannel.
            if (EtAppController.isWeatherSupported() && "a".equals(m1Type, ignoreCase = true) &&
                getActivity() != null && !isRemoving
            ) {
                requestWeatherChannel(0L)
            }

            when {
                // Logged-in members on the main news menu with the favorite feature on get their
                // saved channel subscription; all others get the tab menu and mood list.
                // loadChannels repeats the same choice for retries.
                EtAppController.isFeatureFavoriteChannelEnabled()
                    && isMainNews
                    && memberLazy.value.isLogin() -> requestChannelSubscription()
                else -> requestTabMenuAndMoodList(false)
            }

            refreshBoard()
        }
    }

    override fun refreshBoard() {
        // Returns when detached; nothing is requested while removing or for menus other than main
        // news.
        activity ?: return

        if (!isRemoving) {
            if (isMainNews) {
                newsChannelViewModel.requestNaviWebView()
            }

            if (isMainNews) {
                newsChannelViewModel.requestRealTime()
            }
        }
    }

    override fun update(observable: Observable, arg: Any?) {
        // Only changes from this fragment's own ChannelSubscription instance are handled; other
        // observables are ignored.
        if (observable == channelSubscription) {
            if (isResumed) {
                refreshSubscriptionList()
            } else {
                // 若當前 Fragment 在 onResume 前要取新聞台頻道配置 API 快則可能 Pager 資訊會有差異
                // 故暫存還需要更新頻道配置這件事以便 onResume 再取 Pager
                pendingSubscriptionRefresh = true
            }
        }
    }
    //endregion Life Cycle

    private fun createMenuProvider(): MenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // The subscription menu item exists only with top tabs and while the panel is closed;
            // open and close call invalidateOptionsMenu so this is re-evaluated.
            if (hasTopTab && !isChSubscriptionInPromotion()) {
                addMenu(menu, R.id.menu_ch_subscription, R.string.ch_subscription_title)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == R.id.menu_ch_subscription) {
                openChSubscription()
                return true
            }
            return false
        }
    }

    // Keeps the main news board in step with the app moving between foreground and background:
    // in the background the navi web request is cancelled, on return it is requested again.
    private fun createActivityTracker(): ActiveActivitiesTracker.IActiveActivitiesTracker =
        ActivityForegroundTracker(this)

    internal fun addMenu(menu: Menu, itemId: Int, titleResId: Int): MenuItem {
        // Items are added in group 0 with order 0 and a title read from resources.
        return menu.add(0, itemId, 0, resources.getString(titleResId))
    }

    internal fun cancelNaviWebView() {
        if (isMainNews) {
            newsChannelViewModel.cancelNaviWebView()
        }
    }

    internal fun getNaviWebView() {
        if (isMainNews) {
            newsChannelViewModel.requestNaviWebView()
        }
    }

    internal fun requestRealTime() {
        if (isMainNews) {
            newsChannelViewModel.requestRealTime()
        }
    }

    internal fun loadChannels() {
        if (EtAppController.isFeatureFavoriteChannelEnabled() && isMainNews && memberLazy.value.isLogin()) {
            newsChannelViewModel.requestChannelSubscription()
        } else {
            newsChannelViewModel.requestTabMenuAndMoodList(false)
        }
    }

    internal fun checkLoginAndGetTempCode(needLogin: Boolean) {
        // Returns when detached. Logged-in members get a temp code; otherwise login is launched
        // when needLogin is true, and the result returns through onActivityResult; if not, the
        // navi view is told the member is not logged in.
        val activity = activity ?: return
        if (memberLazy.value.isLogin()) {
            newsChannelViewModel.requestTempCode()
        } else if (needLogin) {
            val intent = EtIntent.createMemberLaunchIntent(activity, 0)
            startActivityForResultWithoutException(logTag, intent, EtConst.REQUEST_CODE_LOGIN_MEMBER)
        } else {
            naviView?.setMemberNotLogin()
        }
    }

    private fun addNaviView() {
        // Creates the navi view at most once and only if the container exists; if construction
        // throws, the error is logged and naviView stays null.
        val container = naviContainer ?: return
        if (naviView != null) {
            return
        }
        val view = try {
            NaviView(container.context).apply {
                setWebViewMode(WebViewMode.SpecialX)
            }
        } catch (e: Exception) {
            EtNonFatalLog.log005_WebViewLoadFail(e)
            return
        }
        naviView = view
        view.id = R.id.navi_view
        view.setDimensionRatio("W,75:320")
        // Requests from the navi view are sent through NaviRequestCallback bound to this fragment.
        view.requestCallback = NaviRequestCallback(this)
        view.setForceBg(false)
        container.addView(view, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
    }

    internal fun handleNaviWebView(bean: NaviWebBean?) {
        if (bean != null) {
            // The view is created lazily on the first non-null bean.
            addNaviView()
        }
        // A null bean, or a navi view that failed to build, hides the container and clears both
        // the stored bean and the view.
        if (bean != null && naviView != null) {
            val oldBean = naviWebBean
            naviWebBean = bean
            // Reloading happens only when the new bean is not equal to the stored one, so repeated
            // equal results leave the web view as it is.
            if (oldBean != bean) {
                naviView?.load(bean)
            }
            naviContainer?.visibility = View.VISIBLE
        } else {
            naviContainer?.visibility = View.GONE
            naviWebBean = null
            naviView?.clear()
        }
    }

    internal fun handleRealTimeDownloaded(list: List<RealTimeBean>?) {
        val activity = activity ?: return
        // A null or empty list detaches the adapter and hides the board.
        if (list.isNullOrEmpty()) {
            realTimeView?.adapter = null
            realTimeContainer?.visibility = View.GONE
            return
        }
        val currentAdapter = realTimeView?.adapter
        // An existing marquee adapter that reports no data change is kept, so the scroll position
        // and running marquee are not reset.
        if (currentAdapter is MarqueeAdapter && !currentAdapter.isDataChanged(list)) {
            return
        }
        val firstBean = list.first()
        // Colours of the whole board come from the first item only.
        val (backgroundColor, fontColor) = firstBean.backgroundColor to firstBean.fontColor
        val marqueeAdapter = MarqueeAdapter(MarqueeAdapter.UiStyle.OnTop(fontColor))
        marqueeAdapter.setList(list)
        marqueeAdapter.setOnItemClickListener { _, position ->
            // The marquee repeats the list, so the adapter position wraps around it
            val realTime = list[position % list.size]
            NewsListClickUtils.onRealTimeClick(activity, realTime)
        }
        realTimeView?.let {
            it.adapter = marqueeAdapter
            // The adapter's item count and the list size are given to scrollToFirst before the
            // marquee starts.
            it.scrollToFirst(marqueeAdapter.itemCount, list.size)
            it.start()
        }
        realTimeContainer?.let {
            it.setBackgroundColor(backgroundColor)
            it.visibility = View.VISIBLE
        }
    }

    internal fun handleShortcutCategoryClicked(bean: SubChannelBean) {
        val activity = activity ?: return
        // A click is ignored when there is no current tab item, even for types that do not use it.
        val tabItem = pagerAdapter?.getTabItem(newsViewPager.currentItem) ?: return

        GATracker.easySend(GaUtils.buildPath(getString(R.string.ga_shortcut_category), bean.title))
        ga4ChannelPagerHelper.logEventClassShortcut(bean.title)
        val type = bean.type
        // Types "e" and "f" are launched through EtMainMenuSelector and type "a" opens
        // SingleChannelActivity; any other type is logged to analytics and then does nothing.
        when (type) {
            "e", "f" -> {
                val launcher = bean.toLauncher(false)
                launcher.m1Title = m1Title ?: ""
                launcher.m2Title = bean.title
                var extras: Bundle? = null
                // Only type "e" gets a full GA screen path and GA4 page arguments; type "f" is
                // launched with no extras.
                if ("e" == type) {
                    val gaScreen = GaUtils.buildPath(
                        getString(R.string.ga_shortcut_category),
                        bean.title,
                        GaUtils.type2Name("e")
                    )
                    launcher.isFullGaScreen = true
                    launcher.gaScreen = gaScreen
                    extras = bundleOf("net.lantetix.phone.Ga4Args" to Ga4WebPage.ShortcutCategory(bean.title))
                }
                EtMainMenuSelector.select(activity, extras, launcher)
            }
            "a" -> {
                val singleChannel = bean.toSingleChannel()
                val args = SingleChannelActivity.BundleBuilder.with(singleChannel, 1)
                    .setM1Title(m1Title ?: "")
                    .setM2Title(tabItem.title)
                    .setLaunchType(10)
                    .setGa4(Ga4NewsReferrer.ShortcutCategory(bean.title))
                    .build()
                val intent = Intent(activity, SingleChannelActivity::class.java)
                intent.putExtras(args)
                activity.startActivityWithoutException(logTag, intent)
            }
        }
    }

    internal fun handleSubChannelCompletedId(channelId: Long?) {
        // Results for tabs other than the current one are dropped; their data stays in the view
        // model and is applied when that tab is selected and requested again.
        if (channelId == null) {
            return
        }
        val pagerAdapter = pagerAdapter ?: return
        val tabItem = pagerAdapter.getTabItem(newsViewPager.currentItem) ?: return
        if (channelId != tabItem.id) {
            return
        }

        val subscriptionList = newsChannelViewModel.getSubChannelList(channelId).toSubscriptionList()
        val oldSubscriptionList = subscriptionAdapter.list
        // The new list replaces the strip and focus is restored to the position cached for this
        // channel.
        subscriptionAdapter.submitList(subscriptionList, true)
        val cachedFocusPosition = newsChannelViewModel.getCachedFocusPosition(channelId)
        subscriptionAdapter.notifyFocusChange(cachedFocusPosition)

        val hadSubscription = !oldSubscriptionList.isNullOrEmpty()
        val hasSubscription = subscriptionList.isNotEmpty()
        // When the strip appears or disappears, the whole root view slides by the strip height.
        // With height 120, appearing starts at -120 and moving to 0, disappearing starts at +120,
        // both over 300 ms.
        if (hadSubscription != hasSubscription) {
            view?.let { rootView ->
                val height = subscriptionView.height
                val animation = if (hasSubscription) {
                    TranslateAnimation(0f, 0f, (0 - height).toFloat(), 0f)
                } else {
                    TranslateAnimation(0f, 0f, height.toFloat(), 0f)
                }
                animation.duration = 300L
                rootView.startAnimation(animation)
            }
        } else if (hasSubscription) {
            // When the strip stays present, it is scrolled to the cached focus so the selected
            // sub-channel is visible.
            subscriptionView.scrollToPosition(cachedFocusPosition)
        }

        val shortcutCategoryList = newsChannelViewModel.getShortcutCategoryList(channelId)
        val oldCategoryList = shortcutCategoryView?.list ?: emptyList()
        val hasCategory = shortcutCategoryList.isNotEmpty()
        // The motion layout changes state only when the category bar goes from empty to filled or
        // back.
        if (oldCategoryList.isNotEmpty() != hasCategory) {
            if (hasCategory) {
                shortcutCategoryView?.invalidate()
                categoryMotionContainer?.transitionToState(R.id.end)
            } else {
                categoryMotionContainer?.transitionToState(R.id.start)
            }
        }
        // Page-view hits are sent only for focus or recommendation tabs and only while categories
        // exist.
        if (hasCategory) {
            val tabId = tabItem.id
            if (SubMenuDef.isFocusNewsId(tabId)) {
                hitPvApiLazy.value.hitShortcutCategoryFocus()
            } else if (SubMenuDef.isRecNewsId(tabId)) {
                hitPvApiLazy.value.hitShortcutCategoryRec()
            }
            activity?.let {
                ga4ChannelPagerHelper.logScreenShortcutCategory(it, tabItem.title)
            }
        }
        shortcutCategoryView?.setList(shortcutCategoryList)
    }

    internal fun requestSubChannelWithPreload(position: Int) {
        // The current position is requested with true and its neighbours with false; position 2
        // requests 2, then 1 and 3, and neighbours with no tab item are skipped.
        pagerAdapter?.getTabItem(position)?.let {
            newsChannelViewModel.requestSubChannel(position, it, true)
        }
        val prePosition = position - 1
        pagerAdapter?.getTabItem(prePosition)?.let {
            newsChannelViewModel.requestSubChannel(prePosition, it, false)
        }
        val nextPosition = position + 1
        pagerAdapter?.getTabItem(nextPosition)?.let {
            newsChannelViewModel.requestSubChannel(nextPosition, it, false)
        }
    }

    internal fun showDailyLoginRewardDialog(bean: RewardRecordBean) {
        val context = context ?: return
        // The old dialog's dismiss listener is removed before dismissing it, so it cannot clear
        // the field once the new dialog is stored.
        loginRewardDialog?.let {
            it.setOnDismissListener(null)
            loginRewardDialog?.dismiss()
        }
        val dialog = EtDialogs.createLoginRewardDialog(context, bean.points, bean.signInDays) {
            loginRewardDialog?.dismiss()
        }
        dialog.show()
        loginRewardDialog = dialog
        dialog.setOnDismissListener { loginRewardDialog = null }
    }

    internal fun tryEnterWeatherChannel(channelId: Long?) {
        // A null or 0 id means no weather channel is ready.
        if (channelId == null || channelId == 0L) {
            return
        }
        val currentItem = newsViewPager.currentItem
        val tabItem = pagerAdapter?.getTabItem(currentItem)
        // The weather channel opens only if the ready id matches the tab currently shown;
        // otherwise the signal is ignored.
        if (tabItem == null || tabItem.id != channelId) {
            return
        }
        val weatherChannel = newsChannelViewModel.weatherChannel.value
        // A missing weather channel shows the failure toast instead of opening the page.
        if (weatherChannel == null) {
            context?.showToast(R.string.weather_api_fail_message)
            return
        }
        GATracker.easySend(getString(R.string.ga_weather_small_card), null)
        val title = tabItem.title
        val activity = activity ?: return
        val args = SingleChannelActivity.BundleBuilder.with(weatherChannel, 3)
            .setM1Title(m1Title ?: "")
            .setM2Title(title)
            .setLaunchType(8)
            .build()
        val intent = Intent(activity, SingleChannelActivity::class.java)
        intent.putExtras(args)
        activity.startActivityWithoutException(logTag, intent)
    }

    internal fun updateTabList(state: INewsChannelPagerViewModel.TabListState) {
        // Success hides the error page, and when resetChSubscription is set it stores the tab list
        // as sorted with no hidden channels before the pager is built.
        if (state is INewsChannelPagerViewModel.TabListState.Success) {
            showWarningPage(false)
            if (state.resetChSubscription) {
                updateChannelSubscriptionData(state.tabList, emptyList())
            }
            if (activity != null && !isRemoving) {
                val list = ArrayList(state.tabList)
                if (isMainNews) {
                    // hasTopTab is recalculated only for the main news menu; for other menus it
                    // keeps its previous value, false by default.
                    hasTopTab = list.any { it.isOnTop }
                    val action = if (isMainNews) EtShowcaseAction.SCNewsListAction else null
                    if (action != null) {
                        // The showcase runs on every successful main news load, with
                        // taskRewardCallback so the reward check runs when the overlay goes away.
                        showcase.performShowcase(action, taskRewardCallback)
                    }
                    showcaseShown = true
                }
                if (hasTopTab) {
                    if (channelSubscription == null) {
                        // The observer is registered before the server list is pushed, so the
                        // resulting change notification reaches update and then
                        // refreshSubscriptionList, which builds the pager.
                        channelSubscription = ChannelSubscription.getInstance().also {
                            it.addObserver(this)
                        }
                    }
                    channelSubscription?.updateServerChList(list)
                } else {
                    setupPager(list)
                }
                // Runs after showcaseShown is set, so the main news menu passes the showcase gate
                // in checkTaskReward.
                checkTaskReward()
            }
            updateTabBarVisibility()
        } else {
            // A failure shows the generic news title and the error page, and empties tabList so
            // any later subscription data counts as a change.
            setActionBarTitle(true)
            showWarningPage(true)
            tabList = emptyList()
        }
    }

    internal fun isChSubscriptionInPromotion(): Boolean {
        return promotion.hasPromotionType(IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION)
    }

    // 檢查是否需要打開任務（登入&觀看廣播時數）
    private fun checkTaskReward() {
        if (!EtAppController.isEtTaskSupported()) return // 檢查功能開關
        if (!showcaseShown) return
        // The three codes are passed to the task monitor unchanged; a completed task comes back
        // through onStateCompleted.
        taskMonitorLazy.value.checkState(1005, 1006, 1007)
        rewardViewModel.checkDailyLoginReward()
    }

    private fun refreshSubscriptionList() {
        // With no subscription object an empty list is used; the copy is what is diffed, bound to
        // the pager and stored as tabList.
        val data = channelSubscription?.getSortedChList() ?: ArrayList<TabBean>(1)
        val copyData = ArrayList<TabBean>(data)
        // The pager is rebuilt only if the sorted channels differ from what it already shows.
        var needSetupPager = channelSubscriptionModel.diffChList(tabList, copyData)
        if (needSetupPager) {
            setupPager(copyData)
        }
        val hiddenData = channelSubscription?.getHiddenChList()
        // The panel's data is rebuilt when the pager was rebuilt or when the hidden channels
        // differ from those the panel holds.
        if (needSetupPager || channelSubscriptionModel.diffChList(chSubscriptionAdapter.hiddenChList, hiddenData)) {
            val settingList = channelSubscriptionModel.createTabSettingList(copyData, hiddenData)
            chSubscriptionAdapter.setData(settingList)
        }
    }

    // region setup
    private fun setupPager(list: ArrayList<TabBean>) {
        val channelSubscriptionModel = channelSubscriptionModel
        // First setup takes the focus channel from the list; later setups adjust from the current
        // item, the old tab list and the new list so the selection can follow a reorder.
        if (focusPosition == -1) {
            focusPosition = channelSubscriptionModel.findFocusChannelPosition(list)
        } else {
            focusPosition = channelSubscriptionModel.checkFocusPosition(newsViewPager.currentItem, tabList, list)
        }
        // A local copy captures the value for the lambdas below.
        val focusPosition = focusPosition
        pagerAdapter = ChannelPagerAdapter(
            childFragmentManager,
            ChannelPagerAdapter.PagerArguments(m1Title, m1Type, newsChannelViewModel.rootId, menuId, newsChannelViewModel.viewPagerId, launchType),
            list,
            fromMainPage
        )
        newsViewPager.adapter = pagerAdapter
        // The tab bar is bound to the new pager each time an adapter is created.
        tabBar.setupWithViewPager(newsViewPager)
        tabList = list

        // ViewPager reports onPageSelected only when the selected item changes, and a new adapter
        // starts at item 0, so for focus 0 the listener would not fire; the same preload as
        // requestSubChannelWithPreload is done here instead.
        if (focusPosition == 0) {
            firstLoad = false
            pagerAdapter?.getTabItem(focusPosition)?.let {
                newsChannelViewModel.requestSubChannel(focusPosition, it, true)
            }
            val prePosition = focusPosition - 1
            pagerAdapter?.getTabItem(prePosition)?.let {
                newsChannelViewModel.requestSubChannel(prePosition, it, false)
            }
            val nextPosition = focusPosition + 1
            pagerAdapter?.getTabItem(nextPosition)?.let {
                newsChannelViewModel.requestSubChannel(nextPosition, it, false)
            }
        }
        newsViewPager.setCurrentItem(focusPosition, true)
    }

    /**
     * 是否顯示錯誤版<br></br>
     *
     * @param isError 是否出現錯誤
     */
    private fun showWarningPage(isError: Boolean) {
        warningPageView?.run {
            if (isError) {
                showError()
            } else {
                showContent()
            }
            // Toolbar scrolling is turned off while the error page is shown.
            toolbarBehavior.setScrolling(!isError)
        }
    }
    // endregion

    // Set Action Bar Title
    private fun setActionBarTitle(isShow: Boolean) {
        // true shows the news title and false clears the title.
        val title: String? = if (isShow) {
            resources.getString(R.string.news)
        } else {
            null
        }
        actionBar.setTitle(title)
    }

    // 開啟選單
    internal fun openChSubscription() {
        val activity = activity ?: return
        // Opening needs an attached, not removing fragment, a pager with a current tab, and a
        // panel that is not already open.
        if (isRemoving) {
            return
        }
        val pagerAdapter = pagerAdapter ?: return
        val tabItem = pagerAdapter.getTabItem(newsViewPager.currentItem) ?: return
        if (isChSubscriptionInPromotion()) {
            return
        }

        thirdPartyWebView?.setViewVisible(false)
        promotion.setInPromotion(IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION, true)
        // The current tab id and preference snapshot are stored here for closeChSubscription to
        // compare against.
        subscriptionTabId = tabItem.id
        prefIdsSnapshot = ChannelSubscription.PrefChSubscription.getPrefIdsStr(menuId, true)
        toolbarBehavior.setScrolling(false)
        indexTabContent?.visibility = View.INVISIBLE
        // Whether shortcuts were showing is remembered, so they are shown again only after the
        // panel fades out.
        shortcutWasShowing = shortcut?.isShowing() ?: false
        shortcut?.hideShortcuts()
        actionBar.setTitle(getString(R.string.ch_subscription_title))
        updateTabBarVisibility()
        chSubscriptionAnimation.fadeIn()
        actionBar.setDisplayUseLogoEnabled(false)

        // Rebuilding the menu drops the subscription item, since onCreateMenu hides it while the
        // promotion is active.
        activity.invalidateOptionsMenu()
    }

    // 關閉選單
    fun closeChSubscription(newPosition: Int? = null) {
        val activity = activity ?: return
        // Closing is a no-op unless the panel is open.
        if (isRemoving || !isChSubscriptionInPromotion()) {
            return
        }

        thirdPartyWebView?.setViewVisible(true)
        promotion.setInPromotion(IPromotion.PROMOTION_TYPE.CHANNEL_SUBSCRIPTION, false)
        val tabList = chSubscriptionAdapter.sortedChList
        // Without an explicit position, focus goes back to the channel that was current at open.
        // If that channel is no longer in the list, indexOf returns -1 and it is coerced to 0.
        if (newPosition == null) {
            val subscribedElement = tabList?.firstOrNull { it.id == subscriptionTabId }
            focusPosition = tabList.indexOf(subscribedElement).coerceAtLeast(0)
        } else {
            focusPosition = newPosition
            // An explicit position is also applied to the pager at once.
            newsViewPager.setCurrentItem(newPosition, true)
        }
        // The pager is rebuilt only if the stored preference ids are non-null and differ from the
        // snapshot taken when the panel opened.
        val needRefresh = ChannelSubscription.PrefChSubscription.getPrefIdsStr(menuId, true).let { it != null && it != prefIdsSnapshot }
        if (needRefresh) {
            setupPager(tabList)
        }
        this.tabList = tabList

        toolbarBehavior.setScrolling(true)
        indexTabContent?.visibility = View.VISIBLE
        actionBar.setDisplayUseLogoEnabled(true)
        setActionBarTitle(false)
        updateTabBarVisibility()
        chSubscriptionAnimation.fadeOut {
            // Shortcuts come back only after the fade-out ends, and only if they were showing at
            // open.
            if (shortcutWasShowing) {
                shortcut?.showShortcuts()
            }
        }
        GATracker.easySend(getString(R.string.ga_action_tab_settings_close), null)
        ga4ChannelPagerHelper.logEventNewsChannelClose()

        activity.invalidateOptionsMenu()
    }

    fun changeTabSettingsMode(targetMode: Boolean) {
        if (!hasTopTab) {
            return
        }

        val activity = activity ?: return
        if (activity.isFinishing) {
            return
        }
        // Switching to the mode already active does nothing, so the save below runs only on a real
        // switch.
        if (targetMode == chSubscriptionAdapter.isTabSettingsDone()) {
            return
        }
        // Change mode first
        chSubscriptionView.changeMode(targetMode)

        // Only entering done mode reports and saves; going back to edit mode changes only the
        // view.
        if (targetMode) {
            // Update GA
            val sortedChList = chSubscriptionAdapter.sortedChList
            val hiddenChList = chSubscriptionAdapter.hiddenChList
            val target = StringBuilder()
            // Titles are joined with commas and a space after the last one: A, B, C gives "A,B,C
            // ". An empty list sends an empty string.
            sortedChList.forEachIndexed { index, channel ->
                target.append(channel.title)
                if (index == sortedChList.lastIndex) {
                    target.append(" ")
                } else {
                    target.append(",")
                }
            }
            GATracker.easySend(getString(R.string.ga_action_tab_settings_list), target.toString())

            updateChannelSubscriptionData(sortedChList, hiddenChList)
        }
    }

    private fun updateChannelSubscriptionData(sortedChList: List<TabBean>, hiddenChList: List<TabBean>) {
        // Order and hidden channels are pushed to the shared subscription object first.
        channelSubscription?.updateChannelSubscription(sortedChList.toArrayList(), hiddenChList.toArrayList())

        if (EtAppController.isFeatureFavoriteChannelEnabled() && isMainNews && memberLazy.value.isLogin()) {
            // Favorite-feature members on the main news menu also send the id lists read from
            // preferences after that update, split by the true and false flag, to the view model.
            val idList = ChannelSubscription.PrefChSubscription.getIdList(menuId, true)
            val exceptIdList = ChannelSubscription.PrefChSubscription.getIdList(menuId, false)
            newsChannelViewModel.updateChannelSubscription(idList, exceptIdList)
        }
    }

    //region Tab Bar
    fun updateTabBarVisibility() {
        // If the CHANNEL_SUBSCRIPTION promotion is shown, don't show the TabBar.
        val shouldShowTabMode = if (hasTopTab) {
            !isChSubscriptionInPromotion()
        } else {
            // Without top tabs, the tab bar shows only for more than one page, and then the title
            // is cleared; with 3 pages the bar is shown, with 1 page or no adapter it is hidden.
            val hasEtTabs = (pagerAdapter?.count ?: 0) > 1
            if (hasEtTabs) {
                setActionBarTitle(false)
            }
            hasEtTabs
        }
        if (shouldShowTabMode) {
            // Tab mode 0 is set before the bar is shown.
            tabBar.setTabMode(0)
            tabBar.show()
        } else {
            tabBar.hide()
        }
    }
    //endregion Tab Bar
}
