/*
 * Shows the horoscope channel as a paged list and sends the matching analytics. onCreate reads the
 * launch arguments written by BundleBuilder and creates the adapter. The adapter's click events
 * reach listEventListener, which either opens news pages or passes horoscope card events to
 * onHoroscopeCardClicked. That method then talks to the view model or opens pickers, login or a
 * screenshot capture. New lists arrive through onListChanged, and canHit decides whether a page
 * view may be sent. On back press the view model's current horoscope status goes into the host
 * activity's result.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.model.data.bean.LauncherBean
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.module.common.widget.IListListener
import net.lantetix.module.utils.extensions.getOrEmpty
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.toHoroscopeEntry
import net.lantetix.phone.app.model.data.responsevo.HoroscopeEntryRespVo
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.view.activity.BundleParametersFactory
import net.lantetix.phone.app.view.activity.WidgetChannelActivity
import net.lantetix.phone.app.view.viewmodel.IHoroscopeChannelViewModel
import net.lantetix.phone.app.view.viewmodel.impl.HoroscopeChannelViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.IScreenShotHelper
import net.lantetix.phone.kotlin.extension.setupEdgeToEdgeNavigationBar
import net.lantetix.phone.kotlin.extension.startActivityForResultWithoutException
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.Ga4NewsPage
import net.lantetix.phone.module.analytics.ga4.Ga4SourcePlugin
import net.lantetix.phone.module.analytics.ga4.helper.Ga4HoroscopeChannelHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.module.paging.PagedListConverter
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.EtMainMenuSelector
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.HoroscopeUtils
import net.lantetix.phone.utils.NewsListClickUtils
import net.lantetix.phone.widget.PickerDialogFactory
import net.lantetix.phone.widget.interfaces.HitTarget
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.ItemError
import net.lantetix.phone.widget.recyclerview.adapter.HoroscopeChannelAdapter
import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.listener.IMainListEventListener
import net.lantetix.phone.widget.recyclerview.requestevent.MainListRequestEvent
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * 星座頻道
 */
class HoroscopeChannelFragment : WidgetChannelFragmentBase(), IOnBackPressedOverride {

    /**
     * 當前的頻道型別
     */
    private val channelType = 5

    /**
     * Fallback header entry built from an empty response object; onCreate uses it when the
     * arguments carry no entry bean.
     */
    private val defaultEntry = HoroscopeEntryRespVo().toHoroscopeEntry()

    /**
     * Header Entry Bean
     */
    private var entryBean: HoroscopeEntryBean = defaultEntry

    /**
     * 每天運勢列表
     */
    private var dailyList: ArrayList<HoroscopeBean> = ArrayList()

    /**
     * Fallback status used when the arguments carry no HoroscopeStatus.
     */
    private val defaultStatus = HoroscopeStatus.Error

    /**
     * Horoscope Status
     */
    private var horoscopeStatus: HoroscopeStatus = defaultStatus

    /**
     * 是否有廣告
     */
    private var adEnable: Boolean = true

    /**
     * Launch Type
     */
    private var launchType: Int = 0

    /**
     * Stays null until createWidgetChannelViewModel runs, so every use in this class goes through
     * a safe call and does nothing while it is unset.
     */
    override var widgetChannelViewModel: IHoroscopeChannelViewModel? = null

    override fun createWidgetChannelViewModel() {
        // The same argument bundle feeds both the view model parameters and the
        // BundleParametersFactory that builds the repository's parameters.
        val args = arguments.getOrEmpty()
        widgetChannelViewModel = getViewModel<HoroscopeChannelViewModel> {
            // the horoscope repository starts from the daily horoscopes the caller handed over
            parametersOf(args, get<IHoroscopeRepository> { BundleParametersFactory(1, args).invoke() as ParametersHolder })
        }
    }

    /**
     * 列表 Adapter
     */
    private lateinit var adapter: HoroscopeChannelAdapter

    /**
     * List name taken from a string resource, used as the channel's GA label.
     */
    override fun getWidgetListName(): String {
        return resources.getString(R.string.ga_horoscope)
    }

    /**
     * adapter is lateinit and assigned in onCreate, so calling this before onCreate throws
     * UninitializedPropertyAccessException.
     */
    override fun getAdapter(): RecyclerView.Adapter<*>? {
        return adapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Kept in an internal field so other code in the same module can show or hide the progress
        // bar; it is null until the view is created.
        loadingProgress = view.findViewById(R.id.pager_progressBar)
        mainView.setupEdgeToEdgeNavigationBar(requireActivity())
    }

    override fun setUpHaveReadViewModel(activity: FragmentActivity) {
        super.setUpHaveReadViewModel(activity)
        // Needs the adapter from onCreate; it hands the base class's read-state id model to the
        // adapter, or null when no have-read view model exists.
        adapter.haveReadIdModel = haveReadViewModel?.idModel
    }

    /**
     * Rebuilds the channel activity's bundle from the values parsed in onCreate, plus the class
     * name the parent uses to return here.
     */
    override fun getCustomizedParentBundle(): Bundle {
        return WidgetChannelActivity.BundleBuilder.withHoroscope(
            entryBean,
            dailyList,
            horoscopeStatus
        ).build().apply {
            putString(
                "key_action_back_to_customized_parent_class_name",
                WidgetChannelActivity::class.java.name
            )
        }
    }

    /**
     * 當前選定的星座, 用來比對是否重複, 若同則不需要 Hit PV
     */
    private var selectedZodiac: Zodiac? = null

    /**
     * A null list is ignored. An empty list is still submitted so the adapter clears, but screen
     * hits are sent only when items exist.
     */
    override fun onListChanged(list: PagedList<IAdapterData>?) {
        if (list == null) return

        adapter.submitList(list)

        if (!list.isEmpty()) {
            hitPV(HitTarget.GaScreen)
            hitPV(HitTarget.Ga4Screen)
        }
    }

    /**
     * Coming back to the foreground sends only the non-GA hits; other events go to the base class.
     */
    override fun onReceiveBroadcastEvent(context: Context, intent: Intent) {
        when (intent.action) {
            "event_id_into_foreground" -> hitPV(HitTarget.ExcludeGaAndGa4)
            else -> super.onReceiveBroadcastEvent(context, intent)
        }
    }

    /**
     * Drops the per-item video durations the adapter has recorded.
     */
    override fun clearVideoDurations() {
        adapter.lastDurations.clear()
    }

    // <editor-fold defaultstate="collapsed" desc="解析參數">
    override fun onCreate(savedInstanceState: Bundle?) {
        // Each argument falls back to the field's current value when missing. For example, with no
        // "key_launch_type" launchType stays 0, and with no AdEnable flag ads stay enabled.
        super.onCreate(savedInstanceState)
        arguments?.also { arg ->
            launchType = arg.getInt("key_launch_type", launchType)
            adEnable =
                arg.getBoolean("net.lantetix.phone.AdEnable", adEnable)
            entryBean =
                arg.getParcelable("net.lantetix.phone.HoroscopeEntryBean")
                    ?: defaultEntry
            dailyList =
                arg.getParcelableArrayList("net.lantetix.phone.DailyHoroscopeListBean")
                    ?: ArrayList()
            horoscopeStatus =
                arg.getParcelable<HoroscopeStatus>("net.lantetix.phone.HoroscopeStatus") ?: defaultStatus
            arg.getParcelable<ExtraDataConfigBean>("net.lantetix.phone.ExtraDataConfig")
        }

        //setup Adapter
        val imageLoader = EtImageLoader.with(this)
        // Built in onCreate so that later callbacks reading the lateinit adapter, such as
        // getAdapter and setUpHaveReadViewModel, find it set.
        adapter = HoroscopeChannelAdapter(imageLoader, lifecycle, lifecycleScope)
        adapter.mainListEventListener = listEventListener
        adapter.pagedListListener = object : IListListener {
            override fun onEmptyStateChanged() {
                // A page view is sent only when the zodiac differs from the last one hit and the
                // list has items. Picking Aries twice gives one hit. While both the view model's
                // zodiac and selectedZodiac are null, no hit is sent.
                val zodiac = widgetChannelViewModel?.currentHoroscopeStatus?.zodiac
                if (selectedZodiac != zodiac && adapter.itemCount > 0) {
                    hitPV(HitTarget.ExcludeGaAndGa4)
                    selectedZodiac = zodiac
                }
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="跳轉">

    private fun onHoroscopeCardClicked(btnEvent: MainListClickEvent.HoroscopeEvent) {
        // A detached fragment ignores horoscope card events.
        val activity = this.activity ?: return
        when (btnEvent) {
            is MainListClickEvent.HoroscopeTabChange -> {
                // 重送不含類型 0 項目的列表
                val currentList = adapter.currentList?.filterNot {
                            // Null entries are dropped as well, and with no current list an empty
                            // list is used.
                            it?.adapterDataType == 0
                        }?.filterNotNull() ?: emptyList()
                // The trimmed list is resubmitted as a fresh paged list before the view model is
                // asked for the new tab's data.
                adapter.submitList(
                    PagedListConverter.convert(currentList)
                )
                // Loads the horoscope type chosen on the tab, from cache or from the server.
                widgetChannelViewModel?.requestHoroscopeFromCacheOrServer(btnEvent.type)
            }
            is MainListClickEvent.HoroscopeSource -> {
                // Wraps the source link in a launcher bean of FeatureType.OUTSIDE with zero and
                // blank placeholder fields, so the main menu selector can open it like a menu
                // item.
                val launcher = LauncherBean(
                    id = 0L,
                    title = "",
                    type = "",
                    url = btnEvent.linkUrl,
                    featureType = EtMainMenuSelector.FeatureType.OUTSIDE,
                    pluginsUrl = ""
                )
                EtMainMenuSelector.select(activity, null, launcher)
            }
            is MainListClickEvent.HoroscopeScreenshot -> {
                // GA: 截圖分享
                widgetChannelViewModel?.currentHoroscopeStatus?.also { status ->
                    val type =getHoroscopeTypeName(widgetChannelViewModel?.getHoroscopeType())
                    // The label is the not-logged-in or no-birthday string for those states, else
                    // the zodiac name. The event path is "<screenshot label>/<type name>/<label>".
                    val statusName = when (status) {
                        is HoroscopeStatus.NotLogin -> getString(R.string.ga_widget_horoscope_not_login) // 未登入
                        is HoroscopeStatus.NotSetting -> getString(R.string.ga_widget_horoscope_not_setting) // 未設定生日
                        else -> status.zodiac.name // 星座確定
                    }
                    GATracker.easySend("${getString(R.string.ga_widget_horoscope_screenshot)}/$type/$statusName")
                    ga4Helper.logEventScreenShotShare(status, type)
                }
                // 取得 CARD_VIEW
                mainView.layoutManager?.findViewByPosition(0)?.run {
                    // Only the view at adapter position 0 is used, and only when it is a CardView.
                    // If that item is not laid out or is another view, no screenshot starts.
                    return@run this as? CardView
                }?.also { cardView ->
                    val activity = activity ?: return
                    // 取得 Footer 的 Divider

                    cardView.findViewById<View>(R.id.footer_divider)?.also { footerDivider ->
                        val outRect = Rect()
                        // getDrawingRect gives the divider's bounds in its own coordinates; the
                        // next call converts them into the card's coordinates, and the capture
                        // receives that rect.
                        footerDivider.getDrawingRect(outRect)
                        cardView.offsetDescendantRectToMyCoords(footerDivider, outRect)
                        // 準備生圖
                        lifecycleScope.launch(
                            block = { ChannelScreenShotCapture(
                                this@HoroscopeChannelFragment,
                                activity,
                                cardView,
                                outRect
                            )() }
                        )
                    }
                }
            }
            is MainListClickEvent.HoroscopePicker -> {
                val btn = btnEvent.data
                //顯示星座設定
                val activity = activity ?: return
                // Items in the error loading state do not react to the picker button.
                if (btn.loadingState != ItemError) {
                    // Done opens the zodiac picker, NotLogin starts member login, and NotSetting
                    // opens the birthday picker. Any other status, such as Error, does nothing.
                    when (val status = widgetChannelViewModel?.currentHoroscopeStatus) {
                        is HoroscopeStatus.Done -> {
                            // Any dialog already shown is dismissed first, so currentDialog always
                            // tracks the only open dialog.
                            currentDialog?.dismiss()
                            currentDialog = PickerDialogFactory.createHoroscopeDialog(
                                activity,
                                list = HoroscopeUtils.getZodiacList(),
                                defaultZodiac = status.zodiac,
                                onSelected = ::onZodiacSelected
                            ).apply { show() }
                        }
                        is HoroscopeStatus.NotLogin -> {
                            // The login result comes back in onActivityResult under
                            // REQUEST_CODE_LOGIN_MEMBER.
                            startActivityForResultWithoutException(
                                logTag,
                                EtIntent.createMemberLaunchIntent(
                                    activity,
                                    0
                                ),
                                EtConst.REQUEST_CODE_LOGIN_MEMBER
                            )
                            // GA: 星座設定 (未登入)
                            getString(R.string.ga_widget_horoscope_not_login).run(::sendLargeCardGaEvent)
                            ga4Helper.logEventBigCardConstellationPickerNotLogin(status)
                        }
                        is HoroscopeStatus.NotSetting -> {
                            // 生日微調器
                            currentDialog?.dismiss()
                            // The picker starts at DateTimeUtils' default birthday, and the chosen
                            // date goes to the view model's updateMemberBirth.
                            currentDialog = PickerDialogFactory.createMemberBirthdayDialog(
                                activity,
                                DateTimeUtils.getDefaultBirthday(),
                                resources.getString(R.string.horoscope_sync_member_birth),
                                object : PickerDialogFactory.MemberBirthdayPickerDialogWrapper.OnBirthdaySetListener {
                                    override fun onBirthdaySet(
                                        year: Int,
                                        month: Int,
                                        dayOfMonth: Int,
                                        birthdayString: String
                                    ) {
                                        widgetChannelViewModel?.updateMemberBirth(year, month, dayOfMonth)
                                    }
                                }).also { it.show() }
                            // GA: 星座設定 (未設定生日)
                            getString(R.string.ga_widget_horoscope_not_setting).run(::sendLargeCardGaEvent)
                            ga4Helper.logEventBigCardConstellationPickerNotSetting(status)
                        }
                        else -> {}
                    }
                }
            }
            else -> {}
        }
    }

    //設定為選定星座
    internal fun onZodiacSelected(zodiac: Zodiac) {
        // The old zodiac is read before changeHoroscopeTerm so the comparison sees the previous
        // value. The term change is always requested, but analytics fire only when the zodiac
        // actually changes.
        val oriZodiacType = widgetChannelViewModel?.currentHoroscopeStatus?.zodiac
        widgetChannelViewModel?.changeHoroscopeTerm(zodiac)
        if (zodiac != oriZodiacType) {
            zodiac.name.run(::sendLargeCardGaEvent)
            ga4Helper.logEventBigCardConstellationPicker(zodiac.name)
        }
    }

    /** GA: 星座大卡事件 */
    private fun sendLargeCardGaEvent(name: String) {
        // Builds a path such as "<horoscope>/<large card>/<name>" from string resources.
        val path = "${getString(R.string.ga_horoscope)}/${getString(R.string.ga_large_card)}/$name"
        GATracker.easySend(path)
    }

    /** 列表點擊與請求事件 */
    private val listEventListener = object : IMainListEventListener {

        // A detached fragment ignores clicks. Otherwise the click is routed by event type, then
        // passed to sendGa4EventPluginClick, which logs only the plugin and hot comment types it
        // matches.
        override fun onClick(clickEvent: MainListClickEvent) {
            val activity = activity ?: return

            fun sendGa4EventPluginClick(btnEvent: MainListClickEvent) {
                // Uses an empty plugin bar title when the view model has no news source.
                val pluginBarTitle = widgetChannelViewModel?.newsSource?.title ?: ""
                when (btnEvent) {
                    is MainListClickEvent.LeaderboardSeeAll -> ga4Helper.logEventPlugin(
                        Ga4SourcePlugin.MoreButton, btnEvent.data.pluginTitle, pluginBarTitle
                    )
                    is MainListClickEvent.NewsHotComment -> ga4Helper.logEventHotComment(
                        btnEvent.data.id,
                        btnEvent.data.topComment?.title ?: "",
                        btnEvent.data.title
                    )
                    is MainListClickEvent.RealTime -> ga4Helper.logEventPlugin(
                        Ga4SourcePlugin.Realtime, btnEvent.pluginTitle, pluginBarTitle
                    )
                    is MainListClickEvent.NaviImage -> ga4Helper.logEventPlugin(
                        Ga4SourcePlugin.ImageBanner, btnEvent.data.pluginTitle, pluginBarTitle
                    )
                    is MainListClickEvent.NaviWeb -> ga4Helper.logEventPlugin(
                        Ga4SourcePlugin.WebBanner, btnEvent.data.naviWeb.pluginTitle, pluginBarTitle
                    )
                    is MainListClickEvent.ShortsItem -> ga4Helper.logEventPlugin(
                        Ga4SourcePlugin.ShortVideo, btnEvent.data.pluginTitle, pluginBarTitle
                    )
                    is MainListClickEvent.LiveShortsItem -> ga4Helper.logEventPlugin(
                        Ga4SourcePlugin.LiveShorts, btnEvent.data.title, pluginBarTitle
                    )
                    is MainListClickEvent.LiveShortsItemSeeMore -> ga4Helper.logEventPlugin(
                        Ga4SourcePlugin.LiveShortsMoreButton, btnEvent.title, pluginBarTitle
                    )
                    else -> {}
                }
            }

            when (clickEvent) {
                is MainListClickEvent.Ad -> NewsListClickUtils.toAdPage(activity, clickEvent.data)
                is MainListClickEvent.News -> onNewsClicked(clickEvent.data, channelType, adEnable)
                is MainListClickEvent.HoroscopeEvent -> onHoroscopeCardClicked(clickEvent)
                is MainListClickEvent.CoverageLastestNews -> {
                    NewsListClickUtils.toCoverageNews(
                        activity, clickEvent.list, clickEvent.news, "", m2Titile, null, logTag
                    )
                }
                is MainListClickEvent.CoverageSeeAll -> {
                    NewsListClickUtils.toCoverageListPage(
                        activity, clickEvent.data, "", m2Titile, null, logTag
                    )
                    // The GA label is the coverage title followed by the ga_menu_type_o string,
                    // joined with "%s%s".
                    clickEvent.data.title.run { GATracker.easySend(getString(R.string.ga_browse_all), "%s%s".format(this, getString(R.string.ga_menu_type_o))) }
                    ga4Helper.logEventNewsListMoreBtn(clickEvent.data.title)
                }
                is MainListClickEvent.LeaderboardNews -> NewsListClickUtils.toLeaderboardNews(activity, clickEvent, logTag)
                is MainListClickEvent.LeaderboardSeeAll -> NewsListClickUtils.toLeaderboardPage(activity, logTag)
                is MainListClickEvent.NewsHotComment -> toCommentPage(clickEvent.data, channelType, adEnable)
                is MainListClickEvent.RealTime -> NewsListClickUtils.onRealTimeClick(activity, clickEvent.data)
                is MainListClickEvent.ShortsItem -> NewsListClickUtils.onShortItemClick(activity, clickEvent.data)
                is MainListClickEvent.NaviImage -> NewsListClickUtils.onNaviImageClick(activity, clickEvent.data)
                is MainListClickEvent.LiveShortsItem -> NewsListClickUtils.onLiveShortsItemClick(activity, clickEvent.data, clickEvent.videoBean)
                is MainListClickEvent.LiveShortsItemSeeMore -> NewsListClickUtils.toLiveShortsPage(activity, clickEvent, logTag)
                else -> Log.d(
                    logTag,
                    "[listEventListener][onClick] unknown event: $clickEvent"
                )
            }
            sendGa4EventPluginClick(clickEvent)
        }

        override fun onRequest(reqEvent: MainListRequestEvent) {
            // Request events go to the navi web helper and are dropped when it is null.
            naviWebHelper?.onRequest(reqEvent)
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Dialog">

    /**
     * 當前顯示的 [AlertDialog], 用以控制重複顯示或解構釋放
     */
    private var currentDialog: AlertDialog? = null

    /**
     * Dismisses and clears the dialog so none stays attached once the fragment is destroyed.
     */
    override fun onDestroy() {
        currentDialog?.dismiss()
        currentDialog = null
        super.onDestroy()
    }

    /**
     * Returns false so the default back handling still runs. A result is set only when both the
     * host activity and the view model exist, under the same key onCreate reads.
     */
    override fun onChildBackPressed(): Boolean {
        // 回傳目前的星座狀態給上一頁
        activity?.also { hostActivity ->
            widgetChannelViewModel?.also {
                hostActivity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(
                        "net.lantetix.phone.HoroscopeStatus",
                        it.currentHoroscopeStatus
                    )
                })
            }
        }
        return false
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="ScreenShot">
    internal var loadingProgress: ProgressBar? = null

    /**
     * 截圖工具
     */
    internal var screenShotHelper: IScreenShotHelper? = null

    /**
     * 錯誤警告
     */
    internal fun showErrorDialog() {
        // A detached fragment shows nothing. Otherwise this replaces any open dialog. create may
        // return null, hence the safe show().
        val activity = activity ?: return
        currentDialog?.dismiss()
        currentDialog = EtDialogManager.OneButtonDialog().run {
            this.message = getString(R.string.widget_horoscope_screenshot_failed_dialog_msg)
            this.title = getString(R.string.widget_horoscope_screenshot_failed_dialog_title)
            this.setButtonText(getString(R.string.widget_horoscope_screenshot_ok))
            create(activity)
        }.also { dialog ->
            dialog?.show()
        }
    }
    // </editor-fold>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a successful login result. It checks the member state again, refreshes the
        // status if logged in, and otherwise logs a non-fatal error with the member data.
        if (requestCode == EtConst.REQUEST_CODE_LOGIN_MEMBER && resultCode == Activity.RESULT_OK) {
            //登入成功
            if (memberLazy.value.isLogin()) {
                widgetChannelViewModel?.refreshCurrentHoroscopeStatus()
            } else {
                EtNonFatalLog.log032_HoroscopeChannelLoginFail("Invalid member data, MemberXFixedBean: ${memberLazy.value.member}")
            }
        }
    }

    /**
     * The action-bar back path returns the same status result as onChildBackPressed and also lets
     * default handling continue.
     */
    override fun onChildActionBackPressed(): Boolean {
        activity?.also { hostActivity ->
            widgetChannelViewModel?.also {
                hostActivity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(
                        "net.lantetix.phone.HoroscopeStatus",
                        it.currentHoroscopeStatus
                    )
                })
            }
        }
        return false
    }

    /**
     * GA and GA4 screen hits need a non-empty main list. ExcludeGaAndGa4 defers to the base class,
     * and any other target is refused.
     */
    override fun canHit(hitTarget: HitTarget): Boolean {
        return when (hitTarget) {
            HitTarget.GaScreen, HitTarget.Ga4Screen -> !isMainListEmpty()
            HitTarget.ExcludeGaAndGa4 -> super.canHit(hitTarget)
            else -> false
        }
    }

    /**
     * Returns false when there is no current status, so no screen is set. A not-logged-in Leo on
     * the daily tab gives "<widget>/<horoscope>/<not login>/Leo/<daily>".
     */
    override fun hitGaScreen(activity: FragmentActivity): Boolean {
        widgetChannelViewModel?.currentHoroscopeStatus?.also { status ->
            val type =getHoroscopeTypeName(widgetChannelViewModel?.getHoroscopeType())
            val screenName = when (status) {
                is HoroscopeStatus.NotLogin -> {
                    "${getString(R.string.ga_widget)}/${getString(R.string.ga_horoscope)}/${getString(
                        R.string.ga_widget_horoscope_not_login)}/${status.zodiac.name}/$type"
                }
                is HoroscopeStatus.NotSetting -> {
                    "${getString(R.string.ga_widget)}/${getString(R.string.ga_horoscope)}/${getString(
                        R.string.ga_widget_horoscope_not_setting)}/${status.zodiac.name}/$type"
                }
                else -> "${getString(R.string.ga_widget)}/${getString(R.string.ga_horoscope)}/${status.zodiac.name}/$type"
            }
            GATracker.setCurrentScreen(activity, screenName)
            return true
        }
        return false
    }

    /**
     * Logs the GA4 screen with the current status and type name, and returns false when no status
     * exists.
     */
    override fun hitGa4Screen(activity: FragmentActivity): Boolean {
        widgetChannelViewModel?.currentHoroscopeStatus?.also {
            val type =getHoroscopeTypeName(widgetChannelViewModel?.getHoroscopeType())
            ga4Helper.logScreenHoroscope(activity, it, type)
            return true
        }
        return false
    }

    //星座類型
    internal fun getHoroscopeTypeName(type: Int?) = when (type) {
        // 0, 1 and 2 map to the daily, weekly and monthly labels. Any other value, including null,
        // gives "", which leaves an empty last segment in the GA paths, such as ".../Leo/".
        0 -> getString(R.string.daily_horoscope)
        1 -> getString(R.string.weekly_horoscope)
        2 -> getString(R.string.monthly_horoscope)
        else -> ""
    }

    /**會員 */
    private val memberLazy: Lazy<IEtMemberX> =
        inject()

    /**
     * Created on first use by the click and screen handlers.
     */
    private val ga4Helper by lazy { Ga4HoroscopeChannelHelper() }

    /**
     * GA4 page identifier for this widget channel.
     */
    override val ga4Widget: Ga4NewsPage = Ga4NewsPage.WidgetHoroscope

    /**
     * The private constructor means instances come only from with(). Its keys match those onCreate
     * reads, except that ExtraDataConfig is written but not kept by onCreate.
     */
    class BundleBuilder private constructor(private val bundle: Bundle) {

        fun build(): Bundle {
            return bundle
        }

        fun setAdEnable(adEnable: Boolean): BundleBuilder {
            bundle.putBoolean("net.lantetix.phone.AdEnable", adEnable)
            return this
        }

        fun setLaunchType(launchType: Int): BundleBuilder {
            bundle.putInt("key_launch_type", launchType)
            return this
        }

        companion object {
            fun with(
                entryBean: HoroscopeEntryBean,
                listBean: ArrayList<HoroscopeBean>,
                horoscopeStatus: HoroscopeStatus,
                extraDataConfigBean: ExtraDataConfigBean
            ): BundleBuilder {
                // The 8 is only an initial capacity hint; the bundle grows if more keys are added.
                val bundle = Bundle(8)
                bundle.putParcelable("net.lantetix.phone.HoroscopeEntryBean", entryBean)
                bundle.putParcelableArrayList("net.lantetix.phone.DailyHoroscopeListBean", listBean)
                bundle.putParcelable("net.lantetix.phone.HoroscopeStatus", horoscopeStatus)
                bundle.putParcelable("net.lantetix.phone.ExtraDataConfig", extraDataConfigBean)
                return BundleBuilder(bundle)
            }
        }
    }
}
