/*
 * Shows one channel's news list with pull-to-refresh, loaded and held by a SingleChannelViewModel
 * that is built from the fragment arguments. onCreate reads the arguments, writes the resolved
 * list settings back into them, and creates the view model, adapter and helpers. onViewCreated
 * attaches the RecyclerView, its spacing rules, the item visibility monitor and the have-read
 * model, then observes the view model's live data and starts a refresh. Adapter clicks go through
 * listEventListener, which first opens the matching screen and then logs analytics in a separate
 * pass. Page-view hits are tracked per target in pvHitState: canHit refuses a target that is
 * already marked, onHitPvCompleted marks it, and both refreshList and hiding the fragment clear
 * it.
 */
package net.lantetix.phone.app.view.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.getParseStringId
import net.lantetix.module.common.extensions.ifNotBlank
import net.lantetix.module.common.extensions.isAtLeastCreated
import net.lantetix.module.utils.extensions.toArrayList
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.data.bean.toCommentTarget
import net.lantetix.phone.app.model.data.bean.toTrimmedNews
import net.lantetix.phone.app.model.data.defaultvo.SingleChannelDefaultVo
import net.lantetix.phone.app.model.data.defaultvo.toSingleChannel
import net.lantetix.phone.app.model.data.requestvo.DmpReqVo
import net.lantetix.phone.app.model.repository.api.HitPvApiModel
import net.lantetix.phone.app.model.repository.api.IHitPvApiModel
import net.lantetix.phone.app.model.state.ListDataState
import net.lantetix.phone.app.view.activity.CommentActivity
import net.lantetix.phone.app.view.activity.NewsPagerActivity
import net.lantetix.phone.app.view.activity.SingleChannelActivity
import net.lantetix.phone.app.view.viewmodel.ICommentPageViewModel
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.ISingleChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HaveReadViewModel
import net.lantetix.phone.app.view.viewmodel.impl.SingleChannelViewModel
import net.lantetix.phone.common.adapterdata.isTextNews
import net.lantetix.phone.common.adapterdata.isWeather
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.menus.MainMenuDef
import net.lantetix.phone.helper.DmpCoverageEventHelper
import net.lantetix.phone.helper.LiveShortItemHelper
import net.lantetix.phone.helper.NaviWebHelper
import net.lantetix.phone.helper.PermissionHelper
import net.lantetix.phone.helper.PvHitHelper
import net.lantetix.phone.kotlin.extension.addBackToParentExtras
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.Ga4Args
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4NewsReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4SourcePlugin
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SingleChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.GaUtils
import net.lantetix.phone.utils.NewsListClickUtils
import net.lantetix.phone.utils.ThirdPartyAdTrackingUtils
import net.lantetix.phone.widget.PageStyle
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IToolbarLayout
import net.lantetix.phone.widget.interfaces.PvHitState
import net.lantetix.phone.widget.recyclerview.EtLinearLayoutManager
import net.lantetix.phone.widget.recyclerview.adapter.SingleChannelAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.controller.ListItemActivateController
import net.lantetix.phone.widget.recyclerview.controller.ListItemViewWrapper
import net.lantetix.phone.widget.recyclerview.controller.ListItemVisibleStateMonitor
import net.lantetix.phone.widget.recyclerview.decoration.EtItemDecoration
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.requestevent.MainListRequestEvent
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class SingleChannelFragment : PullRefreshFragmentBase() {

    /**
     * Koin resolves this lazily with logTag as its parameter, on first access in onCreate when
     * PvHitHelper is built; hitListAdPv uses the same instance.
     */
    private val hitPvApiModel: IHitPvApiModel by inject { parametersOf(logTag) }

    /**
     * Assigned in onCreate only after the arguments check passes, yet refreshList and the
     * live-short visibility callback use it, so both depend on onCreate having run with arguments.
     */
    private lateinit var pvHitHelper: PvHitHelper

    lateinit var ga4Helper: Ga4SingleChannelHelper

    private var naviWebHelper: NaviWebHelper? = null

    /**
     * Created only for launch type 7, so for any other launch type the coverage and leaderboard
     * visibility reports and the record reset are skipped through the safe calls.
     */
    private var dmpCoverageHelper: DmpCoverageEventHelper? = null

    var permissionHelper: PermissionHelper? = null

    /**
     * Both are read from the arguments and default to an empty string when the key is missing;
     * they become parts of GA paths and are passed on to every screen opened from this list.
     */
    lateinit var m1Title: String
    lateinit var m2Title: String
    /**
     * Built from the ga_sub_channel format and the channel title; only launch types 7 and 8 use
     * it, in GA paths and as the list name for the news page.
     */
    private lateinit var subChannelName: String

    /**
     * Once the user picks skip in the explanation dialog this becomes false, so later denials in
     * the same fragment instance go straight to the city picker without asking again.
     */
    var showPermissionExplanation = true
    /**
     * These defaults remain when the arguments lack the keys; onCreate writes chsType and
     * subMenuId back so later readers of the arguments see the same values.
     */
    private var chsType = 1
    private var subMenuId = -2L
    private var isFromWidget = false
    private var launchType = 0
    /**
     * Comes from the arguments or a default bean; some methods read
     * singleChannelViewModel.singleChannelBean instead of this field.
     */
    private lateinit var singleChannelBean: SingleChannelBean

    /**
     * supportWeather on this config decides whether onResume and refreshWeather ask the view model
     * for new weather data.
     */
    private var extraDataConfig: ExtraDataConfigBean? = null

    /**
     * Bound to the view: created in onViewCreated, then released and cleared in onDestroyView.
     */
    private var itemVisibleStateMonitor: ListItemVisibleStateMonitor? = null

    /**
     * Remembers which of the GA screen, GA4 screen and page-view hits have completed for what is
     * currently shown.
     */
    private val pvHitState = PvHitState()

    internal var haveReadViewModel: IHaveReadViewModel? = null

    lateinit var singleChannelViewModel: ISingleChannelViewModel

    internal lateinit var adapter: SingleChannelAdapter

    override var listDataState: ListDataState = ListDataState.NotSet
        internal set

    /**
     * Runs the coarse-location flow for the weather card: a grant refreshes the weather, and a
     * denial or a never-ask-again answer ends at the manual city picker.
     */
    private val permissionCallback = object : PermissionHelper.PermissionCallback {
        // No rationale UI is shown here; the permission is simply requested again.
        override fun onShowRationale(permission: String) {
            permissionHelper?.requestPermission(permission)
        }

        override fun onPermissionGranted(permission: String) {
            refreshWeather()
        }

        override fun onPermissionDenied(permission: String) {
            if (showPermissionExplanation) {
                val context = context ?: return
                // The dialog cannot be cancelled, so the user must choose skip, which disables the
                // explanation and opens the picker, or allow, which requests the permission again.
                EtDialogManager.createAlertDialogBuilder(context)
                    .setCancelable(false)
                    .setMessage(R.string.dlg_msg_perm_explanation)
                    .setNegativeButton(R.string.dlg_btn_permission_skip) { _, _ ->
                        showPermissionExplanation = false
                        showWeatherCityPicker()
                    }
                    .setPositiveButton(R.string.dlg_btn_permission_allow) { _, _ ->
                        permissionHelper?.requestPermission(permission)
                    }
                    .show()
            } else {
                showWeatherCityPicker()
            }
        }

        override fun onNeverAskAgain(permission: String) {
            showWeatherCityPicker()
        }
    }

    /**
     * Both entry points feed a fixed ACCESS_COARSE_LOCATION into the same callback, so they show
     * the same dialog and picker as a denial from PermissionHelper.
     */
    internal fun onWeatherPermissionDenied() =
        permissionCallback.onPermissionDenied(Manifest.permission.ACCESS_COARSE_LOCATION)

    internal fun onWeatherPermissionNeverAsk() =
        permissionCallback.onNeverAskAgain(Manifest.permission.ACCESS_COARSE_LOCATION)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments onCreate stops here and leaves every lateinit field unset, so any
        // later access to them throws.
        val arg = arguments ?: return

        pvHitHelper = PvHitHelper(hitPvApiModel)

        val menuId = arg.getLong(MAIN_MENU_ID, 0L)
        MainMenuDef.isMainNewsId(menuId)
        val requireActivity = requireActivity()
        ga4Helper = Ga4SingleChannelHelper(requireActivity)

        m1Title = arg.getString("m1_title", "")
        m2Title = arg.getString("m2_title", "")
        launchType = arg.getInt("key_launch_type", launchType)
        chsType = arg.getInt("net.lantetix.phone.ChsType", chsType)
        subMenuId = arg.getLong(SUB_MENU_ID, subMenuId)
        isFromWidget = arg.getBoolean(IS_FROM_WIDGET, false)

        singleChannelBean = arg.getParcelable<SingleChannelBean>(SINGLE_CHANNEL_BEAN)
            ?: SingleChannelDefaultVo().toSingleChannel()

        // The config takes the id parsed from the channel url, enables list ads unless
        // EtAppController disables them for menu type "a", and forces weather on only for launch
        // type 8.
        extraDataConfig = ExtraDataConfigBean(singleChannelBean.url.getParseStringId()).apply {
            supportListAd = !EtAppController.isListAdDisabled(getMenuType())
            if (launchType == 8) {
                supportWeather = true
            }
        }.also {
            // This is stored before the view model is created below, because the view model
            // receives this same arguments bundle and can then read the config from it.
            arg.putParcelable("net.lantetix.phone.ExtraDataConfig", it)
        }
        // write the resolved values back so the arguments carry all list settings
        arg.putInt("net.lantetix.phone.ChsType", chsType)
        arg.putLong(SUB_MENU_ID, subMenuId)

        // The view model gets the application and the arguments bundle, which by now also holds
        // the extra config, chsType and subMenuId.
        singleChannelViewModel = getViewModel<SingleChannelViewModel> {
            parametersOf(requireActivity().application, arg)
        }

        coverAdViewModel.isAd2Enable = true
        coverAdViewModel.setAd2Data(singleChannelBean.ad2Code, singleChannelBean.ad2Time)

        subChannelName = String.format(getString(R.string.ga_sub_channel), singleChannelBean.title)

        // The adapter lives as long as the fragment, not the view; onDestroyView only detaches it
        // from the list. listEventListener is a property initialized when the fragment is
        // constructed, so it is already set by the time onCreate runs.
        adapter = SingleChannelAdapter(
            EtImageLoader.with(this),
            lifecycle,
            lifecycleScope
        ).apply {
            mainListEventListener = listEventListener
        }

        // The helper holds the fragment weakly, so it does not keep a destroyed fragment
        // reachable. Its events rebind the affected item.
        naviWebHelper = NaviWebHelper(WeakReference(this)).apply {
            eventListener = CallbackDispatcher(this@SingleChannelFragment, 3)
        }

        // The view model observes the fragment lifecycle until onDestroy removes it.
        addLifecycleObservers()

        if (launchType == 7) {
            dmpCoverageHelper = DmpCoverageEventHelper()
        }

        // Built in onCreate so it exists before any weather click or permission result reaches
        // permissionCallback.
        permissionHelper = PermissionHelper(this, permissionCallback)
    }

    private fun addLifecycleObservers() {
        lifecycle.addObserver(singleChannelViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_refresh_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = view.findViewById<RecyclerView>(R.id.list)
        // The adapter is not replaced when the view is recreated; the new list is attached to the
        // same adapter built in onCreate.
        listView.layoutManager = EtLinearLayoutManager(view.context, RecyclerView.VERTICAL, false)

        val horizontalSpacing = resources.getDimension(R.dimen.list_news_edge_horizontal_spacing)
        // Widget launches use the common_m4 dimension for the top and bottom edges, and other
        // launches use the news edge spacing.
        val verticalSpacing = if (isFromWidget) {
            resources.getDimension(R.dimen.common_m4)
        } else {
            resources.getDimension(R.dimen.list_news_edge_vertical_spacing)
        }
        listView.addItemDecoration(
            EtItemDecoration().apply {
                setEdgeSpacing(
                    horizontalSpacing,
                    verticalSpacing,
                    horizontalSpacing,
                    verticalSpacing
                )
                setItemSpacing(resources.getDimension(R.dimen.list_news_group_spacing))
                // Edits the passed defaultSpacing in place and returns it. For example, with items
                // [Weather, TextNews, TextNews, Ad], position 0 gets the edge vertical spacing,
                // position 1 gets 0 because both it and the next item are text news, and position
                // 2 keeps the default because the next item is an ad.
                setCustomItemSpacingCallback(object : EtItemDecoration.ISpecificItemSpacingCallback {
                    override fun getItemSpacing(
                        position: Int,
                        defaultSpacing: EtItemDecoration.ItemSpacing
                    ): EtItemDecoration.ItemSpacing {
                        val nextIndex = position + 1
                        // If the adapter has no list yet, the default spacing is used unchanged.
                        val currentList = adapter.currentList ?: return defaultSpacing
                        val currentItem = currentList.getOrNull(position)
                        if (position == 0 &&
                            currentItem.isWeather()
                        ) {
                            defaultSpacing.verticalSpacing = if (isFromWidget) {
                                resources.getDimension(R.dimen.common_m4)
                            } else {
                                verticalSpacing
                            }
                        } else if (currentList.getOrNull(nextIndex).isTextNews() &&
                            currentItem.isTextNews()
                        ) {
                            defaultSpacing.verticalSpacing = 0.0f
                        }
                        return defaultSpacing
                    }
                })
            }
        )
        listView.adapter = adapter
        val activity = requireActivity()
        listView.setupEdgeToEdgeNavigationBar(activity)
        // mainView is shared with the visibility monitor and cleared of its adapter in
        // onDestroyView.
        mainView = listView

        val activateController = ListItemActivateController()
        val liveShortItemHelper = LiveShortItemHelper(lifecycleScope, adapter)
        // The monitor follows the view lifecycle and reports each item view's visibility to
        // onListItemViewVisibleStateChanged; the shortcut bar is looked up on the activity, and
        // findViewById returns null when the activity has no such view.
        itemVisibleStateMonitor = ListItemVisibleStateMonitor(
            viewLifecycleOwner.lifecycle,
            view,
            mainView,
            activity.findViewById<View>(R.id.shortcut_bar),
            { wrapper: ListItemViewWrapper -> onListItemViewVisibleStateChanged(wrapper) },
            LiveShortVisibilityHandler(liveShortItemHelper, activateController, 1)
        ).also {
            // The monitor does nothing until initialize is called.
            it.initialize()
        }

        initWarningPage(view)
        setUpWarningPageResources(PageStyle.EmptyNews)
        // Ties the helper's observers to the view lifecycle, so they are dropped when the view is
        // destroyed.
        naviWebHelper?.run {
            setUpNaviViewModel(viewLifecycleOwner)
        }

        // The flag decides the scope of the have-read state: the activity when it is set, or else
        // the root fragment if there is one, so that fragments under the same scope share which
        // items are marked as read.
        val isHaveReadFromActivity = arguments?.getBoolean(HAVE_READ_FROM_ACTIVITY) ?: false
        val haveReadIdModelVied: IHaveReadViewModel = if (isHaveReadFromActivity) {
            getActivityViewModel<HaveReadViewModel>()
        } else {
            (rootFragment ?: this).getViewModel<HaveReadViewModel>()
        }

        haveReadViewModel = haveReadIdModelVied
        // The adapter is given the id model before loading starts, so items bound afterwards can
        // use the read state.
        adapter.haveReadIdModel = haveReadViewModel?.idModel
        // Launched in the view's scope, so the load is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            SingleChannelHaveReadLoader(this@SingleChannelFragment, adapter).load()
        }

        // A new SingleChannelStateCallback is built for each emission and called at once; each
        // observer passes its own fixed index, and all three stop with the view lifecycle.
        singleChannelViewModel.run {
            list.observe(viewLifecycleOwner) { SingleChannelStateCallback(this@SingleChannelFragment, 0)(it) }
            responseState.observe(viewLifecycleOwner) { SingleChannelStateCallback(this@SingleChannelFragment, 1)(it) }
            weatherStyleRefresh.observe(viewLifecycleOwner) { SingleChannelStateCallback(this@SingleChannelFragment, 2)(it) }
        }

        // Runs each time a view is created, so a recreated view reloads the list and clears the
        // hit records.
        refreshList()
    }

    override fun onDestroy() {
        lifecycle.removeObserver(singleChannelViewModel)
        super.onDestroy()
    }

    /**
     * Works in two passes: the if chain opens the target screen, and the when block then sends GA4
     * plugin events. NaviWeb is only logged here, since its navigation is not handled in the
     * chain, while News and Ad only navigate. With no activity attached the method returns before
     * either pass.
     */
    private val listEventListener: IMainListEventListener = object : IMainListEventListener {
        override fun onClick(clickEvent: MainListClickEvent) {
            val context = activity ?: return

            if (clickEvent is MainListClickEvent.Ad) {
                NewsListClickUtils.toAdPage(context, clickEvent.data)
            } else if (clickEvent is MainListClickEvent.News) {
                onNewsClick(clickEvent.data)
            } else if (clickEvent is MainListClickEvent.Weather) {
                onWeatherLocationPickerClick()
            } else if (clickEvent is MainListClickEvent.CoverageSeeAll) {
                // Besides opening the coverage list, this branch sends its own GA event and GA4
                // more-button event, so it has no entry in the when block below.
                NewsListClickUtils.toCoverageListPage(
                    context,
                    clickEvent.data,
                    m1Title,
                    m2Title,
                    null,
                    logTag
                )
                val coverageTitle = clickEvent.data.title
                GATracker.easySend(
                    getString(R.string.ga_browse_all),
                    String.format(
                        getString(R.string.ga_menu_type_o),
                        coverageTitle
                    )
                )
                ga4Helper.logEventNewsListMoreBtn(coverageTitle)
            } else if (clickEvent is MainListClickEvent.CoverageLastestNews) {
                // The parent bundle is built only when the host is SingleChannelActivity; in any
                // other host null is passed.
                val customizedParentBundle = if (isSingleNewsList()) {
                    createCustomizedParentBundle(singleChannelViewModel.singleChannelBean)
                } else {
                    null
                }

                NewsListClickUtils.toCoverageNews(
                    context,
                    clickEvent.list,
                    clickEvent.news,
                    m1Title,
                    m2Title,
                    customizedParentBundle,
                    logTag
                )
            } else if (clickEvent is MainListClickEvent.ShortsItem) {
                NewsListClickUtils.onShortItemClick(context, clickEvent.data)
            } else if (clickEvent is MainListClickEvent.RealTime) {
                NewsListClickUtils.onRealTimeClick(context, clickEvent.data)
            } else if (clickEvent is MainListClickEvent.NewsHotComment) {
                onNewsHotCommentClick(clickEvent.data)
            } else if (clickEvent is MainListClickEvent.NaviImage) {
                NewsListClickUtils.onNaviImageClick(context, clickEvent.data)
            } else if (clickEvent is MainListClickEvent.LeaderboardNews) {
                NewsListClickUtils.toLeaderboardNews(context, clickEvent, logTag)
            } else if (clickEvent is MainListClickEvent.LeaderboardSeeAll) {
                NewsListClickUtils.toLeaderboardPage(context, logTag)
            } else if (clickEvent is MainListClickEvent.LiveShortsItemSeeMore) {
                NewsListClickUtils.toLiveShortsPage(context, clickEvent, logTag)
            } else if (clickEvent is MainListClickEvent.LiveShortsItem) {
                NewsListClickUtils.onLiveShortsItemClick(
                    context,
                    clickEvent.data,
                    clickEvent.videoBean
                )
            } else {
                // unknown click events are ignored
            }

            when (clickEvent) {
                is MainListClickEvent.LeaderboardSeeAll ->
                    ga4Helper.logEventPlugin(
                        Ga4SourcePlugin.MoreButton,
                        clickEvent.data.pluginTitle,
                        m2Title,
                        singleChannelBean.title
                    )

                is MainListClickEvent.NewsHotComment -> ga4Helper.logEventHotComment(
                    clickEvent.data.id,
                    clickEvent.data.topComment?.title.orEmpty(),
                    clickEvent.data.title
                )

                is MainListClickEvent.RealTime -> {
                    ga4Helper.logEventPlugin(
                        Ga4SourcePlugin.Realtime,
                        clickEvent.pluginTitle,
                        m2Title,
                        singleChannelBean.title
                    )
                }

                is MainListClickEvent.NaviImage -> ga4Helper.logEventPlugin(
                    Ga4SourcePlugin.ImageBanner,
                    clickEvent.data.pluginTitle,
                    m2Title,
                    singleChannelBean.title
                )

                is MainListClickEvent.NaviWeb -> ga4Helper.logEventPlugin(
                    Ga4SourcePlugin.WebBanner,
                    clickEvent.data.naviWeb.pluginTitle,
                    m2Title,
                    singleChannelBean.title
                )

                is MainListClickEvent.ShortsItem -> ga4Helper.logEventPlugin(
                    Ga4SourcePlugin.ShortVideo,
                    clickEvent.data.pluginTitle,
                    m2Title,
                    singleChannelBean.title
                )

                is MainListClickEvent.LiveShortsItem -> ga4Helper.logEventPlugin(
                    Ga4SourcePlugin.LiveShorts,
                    clickEvent.videoBean?.title ?: clickEvent.data.title,
                    m2Title,
                    singleChannelBean.title
                )

                is MainListClickEvent.LiveShortsItemSeeMore -> ga4Helper.logEventPlugin(
                    Ga4SourcePlugin.LiveShortsMoreButton,
                    clickEvent.title,
                    m2Title,
                    singleChannelBean.title
                )

                else -> { /** no-op **/ }
            }
        }

        // Requests from list items are handled only by naviWebHelper, which answers through the
        // dispatcher set in onCreate.
        override fun onRequest(reqEvent: MainListRequestEvent) {
            naviWebHelper?.onRequest(reqEvent)
        }
    }

    private fun isSingleNewsList(): Boolean = activity is SingleChannelActivity

    /**
     * Only transitions to visible with non-null data are reported: coverage and leaderboard views
     * go to the DMP helper, which exists only for launch type 7, and live-short views go to
     * pvHitHelper together with their adapter position.
     */
    internal fun onListItemViewVisibleStateChanged(wrapper: ListItemViewWrapper) {
        when (wrapper) {
            is ListItemViewWrapper.Coverage -> {
                if (wrapper.isVisible) {
                    wrapper.data?.let { dmpCoverageHelper?.onCoverageViewVisible(it) }
                }
            }
            is ListItemViewWrapper.Leaderboard -> {
                if (wrapper.isVisible) {
                    wrapper.data?.let { dmpCoverageHelper?.onLeaderboardViewVisible(it) }
                }
            }
            is ListItemViewWrapper.LiveShort -> {
                if (wrapper.isVisible) {
                    wrapper.data?.let { pvHitHelper.onLiveShortViewVisible(wrapper.position, it) }
                }
            }
            else -> Unit
        }
    }

    private fun onNewsClick(bean: NewsItemBean) {
        val activity = activity ?: return
        // The extras come from createNewsPageBundle, so the news page gets the channel, titles,
        // GA4 page and clicked item.
        val intent = Intent(activity, NewsPagerActivity::class.java).apply {
            putExtras(createNewsPageBundle(bean))
        }
        activity.startActivityWithoutException(logTag, intent)
    }

    private fun onNewsHotCommentClick(bean: NewsItemBean) {
        val activity = activity ?: return
        // The comment page opens with mood ranking enabled and an empty list, and with a data
        // source that carries m2Title.
        val entryArgs = CommentActivity.EntryArgs(
            bean.toCommentTarget(),
            bean.title,
            ICommentPageViewModel.MoodRanking.Enable(emptyList()),
            CommentActivity.DataSource.NewsList(m2Title)
        )
        val commentIntent = CommentActivity.newIntent(activity, entryArgs).apply {
            // The news page bundle names NewsPagerActivity as the back target and is attached as
            // back-to-parent extras, together with the forward-result flag.
            val bundle = createNewsPageBundle(bean).apply {
                putString(
                    "key_action_back_to_customized_parent_class_name",
                    NewsPagerActivity::class.java.name
                )
            }

            addBackToParentExtras(bundle)
            putExtra("net.lantetix.phone.ActivityForwardResult", true)
        }

        startActivityWithoutException(logTag, commentIntent)
    }

    private fun onWeatherLocationPickerClick() {
        // The view model decides what happens next: it gets whether the permission is held, false
        // when no PermissionHelper exists, plus the request and picker callbacks.
        singleChannelViewModel.onWeatherClick(
            permissionHelper?.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION) ?: false,
            this@SingleChannelFragment::requestLocationPermission,
            this@SingleChannelFragment::showWeatherCityPicker
        )
    }

    private fun requestLocationPermission() {
        permissionHelper?.requestPermission(
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    /**
     * Has no effect unless weather is enabled in the extra config; permissionCallback calls it
     * after a grant.
     */
    internal fun refreshWeather() {
        if (extraDataConfig?.supportWeather == true) {
            singleChannelViewModel.refreshWeather()
        }
    }

    internal fun showWeatherCityPicker() {
        val activity = activity ?: return
        // The picker range is 0 to size minus 1. Its labels are the map values, and its start is
        // the index of lastCity among the keys, which is -1 when lastCity is not a key. For
        // example, keys [k1, k2, k3] with lastCity k2 give range 0..2 with index 1 selected. The
        // listener relies on keys and values iterating in the same order.
        singleChannelViewModel.getWeatherCity { cities: Map<String, String>, lastCity: String ->
            val selectedIndex = cities.keys.indexOf(lastCity)
            val pickerConfig = PickerDialogFactory.NumberPickerDialog.PickerConfig(0, cities.size - 1, selectedIndex, cities.values)
            PickerDialogFactory.createNumberDialog(activity, config1 = pickerConfig).apply {
                onNumberSetListener = WeatherCityNumberSetListener(selectedIndex, cities, this@SingleChannelFragment)
            }.show()
        }
    }

    /**
     * Clears every PV, hit-state and DMP coverage record before reloading, so the reloaded content
     * can send these events again.
     */
    override fun refreshList() {
        pvHitHelper.resetRecords()
        pvHitState.resetAll()
        dmpCoverageHelper?.resetDmpCoverageRecords()
        singleChannelViewModel.refresh()
    }

    override fun sendGaEventPullRefresh() {
        sendReloadGaEvent()
    }

    /**
     * The empty and error buttons both send the reload GA event and then reload, just as a pull
     * refresh does after its GA event.
     */
    override fun onEmptyButtonClicked() {
        sendReloadGaEvent()
        refreshList()
    }

    override fun onErrorButtonClicked() {
        sendReloadGaEvent()
        refreshList()
    }

    @SuppressLint("CallNeedsPermission")
    override fun onResume() {
        super.onResume()
        // Weather is refreshed on every resume, but only when the extra config enables it.
        if (extraDataConfig?.supportWeather == true) {
            singleChannelViewModel.refreshWeather()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code and the data reach the helper; the result code is not passed on.
        naviWebHelper?.onActivityResult(requestCode, data)
    }

    override fun getMenuType(): String = "a"

    /**
     * For widget launches only the item at index 1 is checked: a list shorter than two items, or
     * an item whose type is 21 there, counts as empty. Other launches count a null or empty list
     * as empty.
     */
    override fun isMainListEmpty(): Boolean {
        val list = singleChannelViewModel.list.value

        return if (isFromWidget) {
            // the widget list shows the location-setting weather card when there is no content
            val data = list?.getOrNull(1) ?: return true
            data.adapterDataType == 21
        } else {
            list == null || list.isEmpty()
        }
    }

    override fun canHit(hitTarget: HitTarget): Boolean {
        // A target outside the three handled ones returns false at once.
        val isHitted = when (hitTarget) {
            HitTarget.GaScreen -> pvHitState.isGaHitted()
            HitTarget.Ga4Screen -> pvHitState.isGa4Hitted()
            HitTarget.ExcludeGaAndGa4 -> pvHitState.isPvHitted()
            else -> return false
        }
        if (isHitted) {
            return false
        }
        // The hit is blocked while a promotion is running, unless the fragment is resumed and
        // hasPromotionType returns true for the listed types. For example, when no promotion is
        // running, a GA screen target not yet marked and a non-empty list give true.
        val isBlockedByPromotion = (!isResumed || !promotion.hasPromotionType(
            IPromotion.PROMOTION_TYPE.PUSH,
            IPromotion.PROMOTION_TYPE.DEEP_LINK,
            IPromotion.PROMOTION_TYPE.SHOWCASE_VIEW,
            IPromotion.PROMOTION_TYPE.REWARD_POPUP
        )) && promotion.isInPromotion()
        return !(isBlockedByPromotion || isMainListEmpty())
    }

    override fun hitListPv() {
        HitPvApiModel(logTag).hitNewsList()
    }

    override fun hitListAdPv() {
        ThirdPartyAdTrackingUtils.hitListAdPv(
            activity,
            hitPvApiModel,
            singleChannelViewModel.listAds
        )
    }

    /**
     * Marking the target here makes canHit refuse it until refreshList or hiding the fragment
     * resets the state.
     */
    override fun onHitPvCompleted(hitTarget: HitTarget) {
        when (hitTarget) {
            HitTarget.GaScreen -> pvHitState.hitGa()
            HitTarget.Ga4Screen -> pvHitState.hitGa4()
            HitTarget.ExcludeGaAndGa4 -> pvHitState.hitPv()
            else -> Unit
        }
    }

    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        // Only launch types 1, 2, 7, 8 and 10 build a screen name; any other type sends nothing
        // and returns false. For example, launch type 7 outside a widget with m2Title "News" gives
        // "News/" + type2Name("a") + "/" + subChannelName.
        val screenName: String? = when (launchType) {
            1 -> GaUtils.buildPath(
                getString(R.string.ga_action_push),
                m1Title,
                m2Title
            )
            7, 8 -> {
                if (isFromWidget) {
                    m2Title +
                            "/" +
                            getString(R.string.ga_widget_menu_type_a) +
                            "/" +
                            getString(R.string.ga_widget_weather_sub_channel)
                } else {
                    m2Title +
                            "/" +
                            GaUtils.type2Name("a") +
                            "/" +
                            subChannelName
                }
            }
            2 -> GaUtils.buildPath(
                getString(R.string.ga_action_latest_news),
                m1Title,
                m2Title
            )
            10 -> GaUtils.buildPath(
                getString(R.string.ga_shortcut_category),
                singleChannelBean.title,
                GaUtils.type2Name("a")
            )
            else -> null
        }
        screenName?.apply {
            GATracker.setCurrentScreen(activity, this)
        }
        return screenName != null
    }

    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        // Launch types 1, 2, 7, 8 and 10 count as consumed even when the referrer is not of the
        // expected type and nothing is logged; any other type returns false.
        var consumed = true
        when (launchType) {
            1 -> ga4Helper.logScreenPushNewsList(m2Title)
            2 -> {
                val ga4Referrer = arguments?.getParcelable<Ga4Args>("net.lantetix.phone.Ga4Args")
                if (ga4Referrer is Ga4NewsReferrer.RealTime) {
                    ga4Helper.logScreenRealtimeNewsList(ga4Referrer.newsTitle)
                }
            }
            7, 8 -> {
                if (isFromWidget) {
                    ga4Helper.logScreenWeatherSubChannel(m2Title)
                } else {
                    ga4Helper.logScreenNewsListSubChannel(
                        m2Title,
                        singleChannelBean.title
                    )
                }
            }
            10 -> {
                val ga4Referrer = arguments?.getParcelable<Ga4Args>("net.lantetix.phone.Ga4Args")
                if (ga4Referrer is Ga4NewsReferrer.ShortcutCategory) {
                    ga4Helper.logScreenShortcutCategory(ga4Referrer.shortcutCategoryTitle)
                }
            }
            else -> consumed = false
        }
        return consumed
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity as? IToolbarLayout)?.apply {
            setTitle(singleChannelViewModel.singleChannelBean.title)
        }
    }

    private fun sendReloadGaEvent() {
        val menuTypeGa = GaUtils.type2Name("a")
        // Launch types 1 and 2 use a built path, 7 and 8 use m2Title, the menu type name and the
        // sub-channel name joined by slashes, and every other type sends the event with a null
        // label.
        val listPath = if (launchType == 1 || launchType == 2) {
            GaUtils.buildPath(m2Title, menuTypeGa)
        } else if (launchType == 7 ||
            launchType == 8
        ) {
            "$m2Title/$menuTypeGa/$subChannelName"
        } else {
            null
        }
        GATracker.easySend(getString(R.string.ga_action_reload_list), listPath)
    }

    override fun onReceiveBroadcastEvent(context: Context, intent: Intent) {
        when (intent.action) {
            "event_id_into_foreground" -> {
                hitPV(HitTarget.All)
            }
            else -> super.onReceiveBroadcastEvent(context, intent)
        }
    }

    override fun hitDmpScreen() {
        // No category is sent for launch type 7. Otherwise the parsed url id is set only when it
        // is not blank, and the type is fixed to "list".
        if (launchType != 7) {
            val category = DmpReqVo.Page.Category()
            singleChannelBean.url.getParseStringId().ifNotBlank {
                category.id = it
            }
            category.type = "list"
            category.name = singleChannelBean.title
            get<IEtDmpClient>().sendCategory(category)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can be called before the lifecycle reaches CREATED, and such calls are ignored.
        if (!lifecycle.isAtLeastCreated()) {
            return
        }

        itemVisibleStateMonitor?.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            hitPV(HitTarget.All)
        } else {
            // Clearing the hit state while hidden lets the next showing send its page views again.
            pvHitState.resetAll()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here and the old RecyclerView is not
        // kept through it.
        mainView.adapter = null
        itemVisibleStateMonitor?.release()
        itemVisibleStateMonitor = null
    }

    /**
     * Builds arguments for SingleChannelActivity with the given channel, chsType and both titles,
     * and names that activity under the back-target key.
     */
    fun createCustomizedParentBundle(bean: SingleChannelBean): Bundle =
        SingleChannelActivity.BundleBuilder
            .with(bean, chsType)
            .setM1Title(m1Title)
            .setM2Title(m2Title)
            .build()
            .apply {
                putString(
                    "key_action_back_to_customized_parent_class_name",
                    SingleChannelActivity::class.java.name
                )
            }

    /**
     * The channel here is the view model's bean, which shadows the field. Launch types 7 and 8 add
     * the sub-channel list name and a SubChannel GA4 page, while other types get a SingleChannel
     * page. A back bundle is attached only when the host is SingleChannelActivity.
     */
    fun createNewsPageBundle(bean: NewsItemBean): Bundle {
        val singleChannelBean = singleChannelViewModel.singleChannelBean
        return NewsPagerActivity.BundleBuilder.with(
            null, // the GA4 page is set below
            chsType,
            subMenuId,
            singleChannelBean.id
        )
            .setM1Title(m1Title)
            .setM2Title(m2Title)
            .setTitle(singleChannelBean.title)
            .setMoodCountList(bean.reactionList?.toArrayList() ?: arrayListOf())
            .setFocusNews(bean.toTrimmedNews())
            .setAdEnable(!EtAppController.isNewsPageAdDisabled())
            .also {
                when (launchType) {
                    8, 7 -> {
                        it.setListName(subChannelName)
                        it.setGa4(Ga4NewsPage.SubChannel(m2Title, singleChannelBean.title))
                    }
                    else -> it.setGa4(Ga4NewsPage.SingleChannel(singleChannelBean.title))
                }
            }
            .build()
            .apply {
                if (activity is SingleChannelActivity) {
                    putBundle(
                        "key_action_back_to_customized_parent_bundle",
                        createCustomizedParentBundle(singleChannelBean)
                    )
                }
            }
    }

    companion object {

        /**
         * Argument keys shared by BundleBuilder, which writes them, and onCreate and
         * onViewCreated, which read them.
         */
        const val HAVE_READ_FROM_ACTIVITY = "net.lantetix.phone.HaveReadFromActivity"

        const val IS_FROM_WIDGET = "net.lantetix.phone.IsFromWidget"

        const val MAIN_MENU_ID = "net.lantetix.phone.MenuId"

        const val SUB_MENU_ID = "net.lantetix.phone.SubMenuId"

        const val SINGLE_CHANNEL_BEAN = "net.lantetix.phone.SingleChannelBean"
    }

    /**
     * All setters write into one bundle and return the builder, and build returns that same
     * bundle, not a copy. Its keys match the ones onCreate and hitGa4Screen read.
     */
    open class BundleBuilder(private val bundle: Bundle) {
        companion object {
            fun with(bean: SingleChannelBean, chyType: Int): BundleBuilder {
                return BundleBuilder(
                    Bundle(6).apply {
                        putParcelable(SINGLE_CHANNEL_BEAN, bean)
                        putInt("net.lantetix.phone.ChsType", chyType)
                    }
                )
            }
        }
        fun build(): Bundle {
            return bundle
        }

        fun setM1Title(m1Title: String): BundleBuilder {
            bundle.putString("m1_title", m1Title)
            return this
        }

        fun setM2Title(m2Title: String): BundleBuilder {
            bundle.putString("m2_title", m2Title)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        fun setHaveReadFromActivity(haveReadFromActivity: Boolean): BundleBuilder {
            bundle.putBoolean(HAVE_READ_FROM_ACTIVITY, haveReadFromActivity)
            return this
        }

        fun setIsFromWidget(isFromWidget: Boolean): BundleBuilder {
            bundle.putBoolean(IS_FROM_WIDGET, isFromWidget)
            return this
        }

        fun setGa4(args: Ga4Args?): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.Ga4Args", args)
            return this
        }

        fun setWeatherBean(bean: WeatherBean?): BundleBuilder {
            bundle.putParcelable("net.lantetix.phone.WeatherBean", bean)
            return this
        }

        fun setMenuId(menuId: Long): BundleBuilder {
            bundle.putLong(MAIN_MENU_ID, menuId)
            return this
        }

        fun setSubMenuId(subMenuId: Long): BundleBuilder {
            bundle.putLong(SUB_MENU_ID, subMenuId)
            return this
        }

        fun setIsFromChannelFrame(isFromChannelFrame: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.IsFromChannelFrame", isFromChannelFrame)
            return this
        }
    }
}
