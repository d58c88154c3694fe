/*
 * Hosts the main screen. A bottom shortcut bar picks a primary page, and that page's fragment
 * fills the content frame, while LiveData observers registered in onCreate let the view model
 * drive most of the screen. Entry extras come from the launching intent, onNewIntent or saved
 * state, and name a page kind and an optional deep campaign. enterEntryPage applies them once a
 * campaign list arrives and then drops them. A timer runs between onStart and onStop and
 * periodically asks the view model to check live state. The member shortcut icon is swapped for
 * the member's avatar, and a local broadcast can reset it.
 */
package net.lantetix.phone.app.view.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.util.StateSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.IdRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.ads.conversiontracking.AdWordsConversionReporter
import com.google.android.material.appbar.AppBarLayout
import java.util.ArrayList
import net.lantetix.module.utils.extensions.removeContent
import net.lantetix.module.utils.extensions.replaceContent
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.MenuCampaignBean
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.fragment.LiveFrameFragment
import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment
import net.lantetix.phone.app.view.viewmodel.IMainPageViewModel
import net.lantetix.phone.app.view.viewmodel.PageSelector
import net.lantetix.phone.app.view.viewmodel.impl.MainPageViewModel
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.helper.BubbleController
import net.lantetix.phone.helper.CircleImageUtils
import net.lantetix.phone.helper.EmiBannerController
import net.lantetix.phone.helper.EtLauncher
import net.lantetix.phone.helper.EtTaskRewardHelper
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.MainPageShortcutHelper
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.EtTimer
import net.lantetix.phone.module.analytics.ga4.Ga4WebPage
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MainPageHelper
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.SystemBarsUtil
import net.lantetix.phone.widget.EtBaseTarget
import net.lantetix.phone.widget.EtShowcaseView
import net.lantetix.phone.widget.WarningPageView
import net.lantetix.phone.widget.interfaces.IEmiBanner
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IShortcut
import net.lantetix.phone.widget.interfaces.TopInsetType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import i3.ConstantSupplier

/**
 * 主頁面。
 */
class MainPageActivity : BaseActivity(), IEmiBanner, IShortcut {

    /**
     * Passed as the log tag to every startActivityWithoutException call in this class.
     */
    internal val logTag = MainPageActivity::class.java.simpleName

    /**
     * Injected lazily through Koin, so the member instance is only resolved on the first read of
     * value.
     */
    internal val member: Lazy<IEtMemberX> = inject()

    /**
     * Obtained through Koin's viewModel delegate, so it is a ViewModel scoped to this activity and
     * outlives configuration changes; every LiveData observed in onCreate comes from it.
     */
    internal val viewModel: IMainPageViewModel by viewModel<MainPageViewModel>()

    /**
     * Started with liveTask in onStart, paused in onPause, resumed in onResume and stopped in
     * onStop, so it only ticks while the activity is visible.
     */
    private val timer: EtTimer = EtTimer()

    /**
     * Assigned in onCreate after setContentView; enterEntryPage, showMemberCenter and
     * showLiveFrame all read it, so none of them may run before that assignment.
     */
    internal lateinit var warningPageView: WarningPageView

    /**
     * 進入藉由外部傳入的參數, 要放在 bundle 裡.
     */
    internal var entryExtras: Bundle? = null

    /**
     * The fragment host: findForegroundFragment looks here, and replaceContent and removeContent
     * act on it, so only one primary page fragment lives in it at a time.
     */
    @IdRes
    internal val contentFrameId: Int = R.id.content_frame

    /**
     * Created near the end of onCreate; onPause uses it to clear avatarTarget.
     */
    internal var imageLoader: EtImageLoader? = null

    /**
     * Receives the loaded avatar for the member shortcut; onPause hands it to imageLoader.clear.
     */
    internal var avatarTarget: ShortcutAvatarTarget? = null

    /**
     * While false, onResume calls requestMemberInfo; onPause resets it to false, so every resume
     * after a pause asks again.
     */
    internal var memberInfoRequested = false

    /**
     * Only created when EtAppController.isEmiBannerSupported() is true; otherwise it stays null
     * and startEmiBanner, stopEmiBanner and banner data updates do nothing.
     */
    private var emiBannerController: EmiBannerController? = null

    override val topInsetType: TopInsetType
        get() = TopInsetType.APPBAR

    internal val lazyState: Lazy<Ga4MainPageHelper> = ConstantSupplier.create(7)

    /**
     * Whatever fragment currently occupies contentFrameId, or null before the first page is added.
     */
    override fun findForegroundFragment(): Fragment? = supportFragmentManager.findFragmentById(contentFrameId)

    /**
     * Looked up once in onCreate; hideScrollToTopBtn uses INVISIBLE rather than GONE, so the
     * button keeps its layout space when hidden.
     */
    private var scrollToTopButton: ImageView? = null

    /**
     * Stays null when the layout has no shortcut_bar, and then every shortcut update below is
     * skipped through the safe calls.
     */
    internal var shortcutHelper: MainPageShortcutHelper? = null

    internal var bubbleController: BubbleController? = null

    /**
     * Dispatches a campaign by its type; a null item or a type not listed is ignored. Types "a"
     * and "m" both open SecondFlowActivity with the bean under EXTRAS_KEY_DATA_BEAN, "e" opens the
     * in-app web view, "f" hands the URL to the system browser, and "n", "g", "t" and "u" open the
     * widget, bookmarks, the view model's task list and the invite code screen.
     */
    private fun clickCampaign(item: MenuCampaignBean?) {
        item ?: return
        when (item.type) {
            "a" -> {
                val data = Intent(this, SecondFlowActivity::class.java)
                data.putExtra(EXTRAS_KEY_DATA_BEAN, item)
                startActivityWithoutException(logTag, data)
            }
            "e" -> {// webview
                val data = Intent(this, WebViewActivity::class.java)
                // The web view gets the campaign title, the type-e GA screen name with an empty
                // third value, a GA4 campaign page and a back action that returns to the previous
                // screen.
                val bundle = WebViewActivity.BundleBuilder.with(item.url)
                        .setTitle(item.title)
                        .setGa(
                                false,
                                getString(R.string.ga_screen_shortcut_type_e),
                                ""
                        )
                        .setGa4(Ga4WebPage.Campaign(item.title))
                        .setActionBackToPrevious(true)
                        .build()
                data.putExtras(bundle)
                startActivityWithoutException(logTag, data)
            }
            "f" -> {// open link to system
                // No extra launch arguments are passed, only the campaign URL.
                EtLauncher.launchBrowser(
                        this,
                        Bundle.EMPTY,
                        item.url
                )
            }
            "m" -> {
                val data = Intent(this, SecondFlowActivity::class.java)
                data.putExtra(EXTRAS_KEY_DATA_BEAN, item)
                startActivityWithoutException(logTag, data)
            }
            "n" -> {
                launchWidget()
            }
            "g" -> {
                val data = Intent(this, BookmarkActivity::class.java)
                startActivityWithoutException(logTag, data)
            }
            "t" -> {
                viewModel.toTaskList()
            }
            "u" -> {
                startActivityWithoutException(logTag, InviteCodeActivity.newInstance(this))
            }
        }
    }

    /**
     * Image target sized iconSize by iconSize that turns a loaded avatar into the member shortcut
     * icon. On success it tries the circular state-list icon and falls back to the default account
     * icon when that yields null; a failed load also falls back to the default; a cleared load
     * sets the icon to null.
     */
    internal class ShortcutAvatarTarget(
        private val iconSize: Int,
        private val activity: MainPageActivity
    ) : EtBaseTarget<Drawable>(iconSize, iconSize) {

        override fun setResource(resource: Drawable?) {
            resource ?: return

            // 設定 icon 為會員頭像
            val selectIcon = activity.getAvatarIconDrawable(resource, iconSize)
            if (selectIcon != null) {
                activity.refreshShortcutMemberIcon(selectIcon)
            } else {
                val icon = activity.getDefaultMemberCenterIconDrawable()
                if (icon != null) {
                    activity.refreshShortcutMemberIcon(icon)
                }
            }
        }

        /**
         * The fallback drawable from the loader is ignored; the app's own default account icon is
         * used instead.
         */
        override fun onLoadFailed(fallback: Drawable?) {
            val icon = activity.getDefaultMemberCenterIconDrawable()
            if (icon != null) {
                activity.refreshShortcutMemberIcon(icon)
            }
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            activity.refreshShortcutMemberIcon(null)
        }
    }

    /**
     * Builds a two-state icon: when selected, a circular copy of the avatar with a border of
     * shortcut_icon_member_icon_border in shortcut_active_item color; otherwise the raw avatar.
     * Returns null when CircleImageUtils produces no bitmap, which makes the caller fall back to
     * the default icon.
     */
    private fun getAvatarIconDrawable(memberAvatar: Drawable, iconSize: Int): Drawable? {
        val avatarIconBorderSize = resources.getDimension(R.dimen.shortcut_icon_member_icon_border)

        val circleBitmap = CircleImageUtils.getCircleBitmap(
                this,
                memberAvatar,
                iconSize,
                iconSize,
                avatarIconBorderSize,
                R.color.shortcut_active_item
        ) ?: return null
        val selectIcon = BitmapDrawable(resources, circleBitmap)
        val unselectIcon = memberAvatar

        return StateListDrawable().apply {
            addState(
                    intArrayOf(android.R.attr.state_selected),
                    selectIcon
            )
            // StateListDrawable takes the first state that matches, and WILD_CARD matches every
            // state, so this entry must come after the selected one or the selected icon would
            // never show.
            addState(
                    StateSet.WILD_CARD,
                    unselectIcon
            )
        }
    }

    private fun getDefaultMemberCenterIconDrawable(): Drawable? {
        return AppCompatResources.getDrawable(this, R.drawable.main_ic_shortcut_light_account_state)
    }

    /**
     * Looks up where page kind 4 sits in the current shortcut list and updates that item's
     * drawable; the bar is only refreshed when the helper returns an item for that position.
     */
    private fun refreshShortcutMemberIcon(drawable: Drawable?) {
        // 4: 會員中心 shortcut
        val index = indexOfShortcut(4)
        shortcutHelper?.getItem(index)?.let {
            it.setDrawable(drawable)
            shortcutHelper?.refresh()
        }
    }

    /**
     * Driven by the loadingDialogStatus LiveData observed in onCreate.
     */
    internal fun handleLoadingDialog(show: Boolean) {
        if (show) {
            iLoadingProgress.show()
        } else {
            iLoadingProgress.hide()
        }
    }

    internal fun hideScrollToTopBtn(hide: Boolean) {
        scrollToTopButton?.visibility = if (hide) View.INVISIBLE else View.VISIBLE
    }

    /**
     * On edge-to-edge devices only the status bar is hidden or shown. Otherwise, entering full
     * screen lays content out behind a transparent status bar and pads the app bar by the status
     * bar height. The height comes from the known window insets, or from SystemBarsUtil when none
     * have arrived. In both cases the content frame loses ScrollingViewBehavior, so it is no
     * longer pushed below the app bar, and toolbar scrolling is switched off.
     */
    internal fun setFullscreen(fullscreen: Boolean) {
        val contentFrame = findViewById<ViewGroup>(R.id.content_frame)
        if (fullscreen) {
            if (supportEdgeToEdge()) {
                iEdgeToEdgeHandle.showStatusBar(false)
            } else {
                val statusBarHeight = windowInsets.value?.top ?: SystemBarsUtil.getStatusBarHeight(this)
                window.decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                findViewById<CoordinatorLayout>(R.id.content_root).fitsSystemWindows = false
                iStatusBar.setColor(android.R.color.transparent)
                iAppBar.setTopPadding(statusBarHeight)
            }
            // The behavior change only takes effect when the layout params are assigned back to
            // the view.
            val params = contentFrame.layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = null
            contentFrame.layoutParams = params
            iToolbarBehavior.setScrolling(false)
        } else {
            if (supportEdgeToEdge()) {
                iEdgeToEdgeHandle.showStatusBar(true)
            } else {
                // Exiting restores the system UI flags and window fitting; requestApplyInsets
                // makes the root lay out again with the restored insets.
                window.decorView.systemUiVisibility = 0
                val contentRoot = findViewById<CoordinatorLayout>(R.id.content_root)
                contentRoot.fitsSystemWindows = true
                ViewCompat.requestApplyInsets(contentRoot)
                iStatusBar.setColor(R.color.status_bar_standard)
                iAppBar.setTopPadding(0)
            }
            val params = contentFrame.layoutParams as CoordinatorLayout.LayoutParams
            // Puts the content frame back under the app bar.
            params.behavior = AppBarLayout.ScrollingViewBehavior()
            contentFrame.layoutParams = params
        }
    }

    /**
     * Picks the page kind. When entryExtras exists, its page kind wins, and a missing key gives -1
     * rather than falling through. Only with no extras is the current selector's kind used, then
     * -1. Example: extras with kind 1 while kind 4 is shown, so the kinds differ and kind 1 is
     * entered with the extras. With no extras and kind 4 shown, the kinds match, and page 4 is
     * re-entered only if the warning page is not showing content.
     */
    private fun enterEntryPage(list: List<MenuCampaignBean>?) {
        // 取得進入的頁面種類
        var pageKind = entryExtras?.getInt(EXTRAS_KEY_ENTRY_PAGE_KIND, -1)
                ?: viewModel.pageSelector.value?.kind
                ?: -1

        // 如果是切換回相同的 primary page,
        val pageSelector = viewModel.pageSelector.value
        val bundle = entryExtras ?: Bundle.EMPTY
        if (pageSelector != null && pageSelector.kind == pageKind) {
            // 而且目前顯示的東西不是 warning page,
            // 就不去管它了
            if (!warningPageView.isContentShown) {
                viewModel.enterPrimaryPage(pageKind, bundle)
            }
        } else {
            // 否則就執行 enter primary page
            viewModel.enterPrimaryPage(pageKind, bundle)
        }
        // Content is shown after either branch, whichever page was chosen.
        warningPageView.showContent()

        // 進入 secondary page
        entryExtras?.let { ext ->
            val campaignId = ext.getLong(EXTRAS_KEY_ENTRY_DEEP_CAMPAIGN_ID, -1L)
            // -1 means no deep campaign was asked for; an id not in the list (or a null list)
            // opens nothing.
            if (campaignId != -1L) {
                val campaign = list
                        ?.firstOrNull { it.id == campaignId }

                // 如果找到了對應的 campaign,
                // 依照 campaign 的資訊, 進入 second page
                campaign?.let {
                    viewModel.enterSecondaryPage(it)
                }
            }

            // Cleared after use so later campaign list emissions, which call back into this
            // method, do not apply the same deep link again.
            entryExtras = null
        }
    }

    /**
     * Position of a page kind in the view model's shortcut list, or -1 when the list is null or
     * lacks the kind. Example: list [1, 2, 4] gives indexOfShortcut(4) = 2.
     */
    internal fun indexOfShortcut(item: Int): Int {
        return viewModel.shortcutList.value
                ?.indexOf(item) ?: -1
    }

    /**
     * Replaces the home/up button with the app logo on the main screen.
     */
    override fun initActionBar() {
        super.initActionBar()
        // 預設隱藏 Home Button
        iActionBar.apply {
            setDisplayHomeAsUpEnabled(false)
            setHomeButtonEnabled(false)
            setLogo(this@MainPageActivity, R.drawable.main_ic_et_logo)
            setDisplayUseLogoEnabled(true)
        }
    }

    /**
     * The order matters: the live state goes to the view model before the layout, and entry extras
     * are read before the observers that consume them are registered. The banner controller is
     * created after its observer is registered, which works because LiveData only delivers once
     * the activity is started, after onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 取得 live state
        val liveState: LiveState = intent.getParcelableExtra<LiveState>(EXTRAS_KEY_LIVE_STATE) ?: LiveState.None()
        viewModel.setLiveState(liveState)

        setContentView(R.layout.main_page)

        // On first creation the extras come from the intent. After recreation they come from
        // onSaveInstanceState, which stores only the page kind.
        entryExtras = if (savedInstanceState == null) {
            intent.getBundleExtra(EXTRAS_KEY_ENTRY_EXTRAS)
        } else {
            savedInstanceState.getBundle(EXTRAS_KEY_ENTRY_EXTRAS)
        }
        // Removed so the intent the activity keeps does not carry the same entry extras into a
        // later read.
        intent.removeExtra(EXTRAS_KEY_ENTRY_EXTRAS)

        initActionBar()
        initTabBar()

        // init shortcuts
        val shadow = findViewById<View>(R.id.shortcut_shadow)

        // 初始化 AHBottomNavigationItem 樣式
        val shortcutTextSize = resources.getDimension(R.dimen.common_m3)

        // 初始化 shortcut
        val bottomBar = findViewById<AHBottomNavigation>(R.id.shortcut_bar)
        // Without the bottom bar, shortcutHelper stays null and the shortcut features are skipped.
        if (bottomBar != null) {
            bottomBar.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW)
            bottomBar.setTitleTextSize(shortcutTextSize, shortcutTextSize)
            bottomBar.setDefaultBackgroundColor(ContextCompat.getColor(this, R.color.shortcut_bar_background))
            bottomBar.setAccentColor(ContextCompat.getColor(this, R.color.shortcut_active_item))
            bottomBar.setInactiveColor(ContextCompat.getColor(this, R.color.shortcut_inactive_item))
            bottomBar.setBehaviorTranslationEnabled(false)
            bottomBar.setNotificationBackgroundColor(
                    ContextCompat.getColor(
                            this,
                            R.color.product_shortcut_notification
                    )
            )
            bottomBar.setForceTint(false)
            bottomBar.elevation = 0f
            // Keeps the system navigation bar the same color as the shortcut bar.
            navigationBarColor.value = bottomBar.defaultBackgroundColor

            // The third argument ignores its Int and scrolls the current page to the top.
            shortcutHelper = MainPageShortcutHelper(
                    bottomBar,
                    shadow,
                    { _: Int -> viewModel.scrollToTop() }
            ).also {
                // Tapping a shortcut maps its position to a page kind through
                // shortcutItemListener.
                it.setItemListener(shortcutItemListener)
            }
        }

        // 初始化真正的主頁面
        warningPageView = findViewById(R.id.content_warning_page)
        // The warning page's button ignores the page style and just asks the view model to reload.
        warningPageView.buttonClickListener = object : WarningPageView.OnButtonClickListener {
            override fun onButtonClicked(pageStyle: Int) {
                viewModel.reloadPage()
            }
        }
        warningPageView.showContent()

        // 執行初始化
        viewModel.startUp()

        // 設定事件監聽
        viewModel.campaignList.observe(this) { list ->
            if (list != null) {
                // 如果收到的 campaign list 有資料,
                // 畫面狀態改為 content (內容)
                enterEntryPage(list)
            }
        }
        // Each emission builds a new MainPageActionHandler with a kind constant and invokes it
        // with the value, so the handler keeps no state between emissions.
        viewModel.shortcutList.observe(this) { MainPageActionHandler(MainPageActionHandler.KIND_SHORTCUT_ITEMS, this)(it) }
        // Selecting a page passes false here; the member page goes on to the task list when its
        // selector asks for it (the member/tasks deep link, a 「t」 campaign).
        // The other pages (news, campaign, leaderboard) are built by MainPageActionHandler.
        viewModel.pageSelector.observe(this) { selector ->
            when (selector?.kind) {
                1 -> showLiveFrame(false)
                4 -> showMemberCenter((selector as? PageSelector.Member)?.toTaskList == true)
                else -> MainPageActionHandler(MainPageActionHandler.KIND_PAGE_SELECTOR, this)(selector)
            }
        }
        // Only a non-null result of getContentIfNotHandled reaches clickCampaign.
        viewModel.clickCampaign.observe(this) {
            it?.getContentIfNotHandled()?.let { campaign ->
                clickCampaign(campaign)
            }
        }
        viewModel.deepLaunchMenuType.observe(this) { MainPageActionHandler(MainPageActionHandler.KIND_MENU_TYPE_LAUNCH, this)(it) }
        // The live shortcut shows "LIVE" while the state is Living, and an empty notification for
        // any other state.
        viewModel.liveState.observe(this) { state ->
            // 直播中時在直播 shortcut 上顯示提示
            shortcutHelper?.setNotification(indexOfShortcut(1), if (state is LiveState.Living) "LIVE" else "")
        }
        viewModel.loadingState.observe(this) { MainPageActionHandler(MainPageActionHandler.KIND_LOADING_VIEW, this)(it) }
        viewModel.memberInfoReady.observe(this) { MainPageActionHandler(MainPageActionHandler.KIND_MEMBER, this)(it) }
        viewModel.tabMessage.observe(this) { MainPageActionHandler(MainPageActionHandler.KIND_TAB_MESSAGE, this)(it) }
        if (EtAppController.isEmiBannerSupported()) {
            viewModel.dongsenBanner.observe(this) {
                it?.let { emiBannerController?.setData(it) }
            }
        }
        viewModel.isFullscreen.observe(this) { setFullscreen(it) }
        viewModel.hideScrollToTopBtn.observe(this) { hideScrollToTopBtn(it) }
        viewModel.loadingDialogStatus.observe(this) { handleLoadingDialog(it) }

        if (EtAppController.isEmiBannerSupported()) {
            val emiBannerContainer = findViewById<View>(R.id.emi_banner_container)
            val emiBannerImage = emiBannerContainer.findViewById<ImageView>(R.id.emi_banner_image)
            emiBannerController = EmiBannerController(
                    this,
                    emiBannerContainer,
                    emiBannerImage,
                    iPromotion,
                    EtImageLoader.with(this)
            )
        }

        // Looked up only if not yet set, then its tap scrolls the current page to the top.
        if (scrollToTopButton == null) {
            scrollToTopButton = findViewById(R.id.scroll_to_top_btn)
        }
        scrollToTopButton?.setOnClickListener { viewModel.scrollToTop() }

        // Google Ads conversion report
        AdWordsConversionReporter.reportWithConversionId(
                applicationContext,
                "YOUR_CONVERSION_ID",
                "YOUR_CONVERSION_LABEL",
                "1.00",
                true
        )

        // After recreation the fragment manager has restored the old page fragment; removing it
        // lets initPages and the selector observer build the page again.
        if (savedInstanceState != null) {
            // 若非第一次開啟，清除子 fragment，重新叫出頁面
            supportFragmentManager.removeContent(contentFrameId)
        }

        // 初始化 tab 和 page
        viewModel.initPages()

        imageLoader = EtImageLoader.with(this)

        // Paired with unregisterLocalReceiver in onDestroy; the receiver resets the member
        // shortcut icon.
        registerLocalReceiver(
                this,
                LocalBroadcastHelper.LEVENTS_OF_MAIN_PAGE_ACTIVITY,
                broadcastReceiver
        )

        MoodIconHelper.preloadAllMoodIcon(this)
    }

    /**
     * Tears down in reverse: the receiver, the banner controller, pending view model work, then
     * the LiveData observers.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalReceiver(this, broadcastReceiver)

        emiBannerController?.release()

        viewModel.cancelAll()

        // 清除 view model 的 live data 事件監聽器
        viewModel.campaignList.removeObservers(this)
        viewModel.shortcutList.removeObservers(this)
        viewModel.pageSelector.removeObservers(this)
        viewModel.clickCampaign.removeObservers(this)
        viewModel.deepLaunchMenuType.removeObservers(this)
        viewModel.liveState.removeObservers(this)
        viewModel.loadingState.removeObservers(this)
        viewModel.tabMessage.removeObservers(this)
        if (EtAppController.isEmiBannerSupported()) {
            viewModel.dongsenBanner.removeObservers(this)
        }

    }

    /**
     * Only the two show-page actions are handled. Their extras are applied at once against the
     * current campaign list, and when that list is null a deep campaign id finds nothing and the
     * extras are still cleared.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        when (intent.action) {
            EtIntent.ACTION_SHOW_PRIMARY_PAGE, EtIntent.ACTION_SHOW_DEEP_LINK -> {
                entryExtras = intent.getBundleExtra(EXTRAS_KEY_ENTRY_EXTRAS)
                intent.removeExtra(EXTRAS_KEY_ENTRY_EXTRAS)
                enterEntryPage(viewModel.campaignList.value)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        timer.pause()

        // Reset so the next onResume requests member info again.
        memberInfoRequested = false

        imageLoader?.clear(avatarTarget)
    }

    /**
     * With no live state, the timer resumes with an immediate refresh. When immediateRefresh is
     * false, the state is replaced by a new Living that keeps its sort, or by None for any other
     * state.
     */
    override fun onResume() {
        super.onResume()

        // check live state
        val liveState = viewModel.liveState.value
        val immediateRefresh = liveState?.immediateRefresh ?: true
        timer.resume(immediateRefresh)
        if (!immediateRefresh) {
            viewModel.liveState.value = when (liveState) {
                is LiveState.Living -> LiveState.Living(sort = liveState.sort)
                else -> LiveState.None()
            }
        }

        if (!memberInfoRequested) {
            viewModel.requestMemberInfo()
        }
    }

    /**
     * Only the current page kind is saved, or -1 with no selector, wrapped the same way
     * EntryBuilder wraps extras so onCreate can read it back as entryExtras.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val pageKind = viewModel.pageSelector.value?.kind ?: -1
        outState.putBundle(EXTRAS_KEY_ENTRY_EXTRAS, bundleOf(EXTRAS_KEY_ENTRY_PAGE_KIND to pageKind))
    }

    override fun onStart() {
        super.onStart()
        // Runs liveTask every 1000 * 60 * 10 = 600000 ms, that is every ten minutes.
        timer.start(liveTask, (1000 * 60 * 10).toLong())
    }

    override fun onStop() {
        super.onStop()
        timer.stop()
    }

    /**
     * Back is consumed in order: by a showcase view if present, then by the task reward helper
     * when tasks are supported, then by the child fragments; only if none takes it does the
     * default back run.
     */
    override fun onBackPressed() {
        // 先通知教學機制下一個步驟
        val etShowcaseView = window.findViewById<View>(R.id.et_showcase_view)
        if (etShowcaseView is EtShowcaseView) {
            etShowcaseView.showNextItem()
        } else if ((!EtAppController.isEtTaskSupported() || !EtTaskRewardHelper.showNextItem(window))) {
            // 再通知目前的 fragment 有沒有要取消原本 back 動作
            // or 可能要直接離開 app
            if (!checkChildFragmentBackPressed(false)) {
                super.onBackPressed()
            }
        }
    }

    /**
     * The flag is stored under EXTRAS_KEY_TO_TASK_LIST in the fragment's arguments; the tab bar is
     * hidden and the action bar titled for the member center.
     */
    internal fun showMemberCenter(enterFromShortcut: Boolean) {
        val memberCenterFragment = MemberCenterFragment().apply {
            arguments = bundleOf(EXTRAS_KEY_TO_TASK_LIST to enterFromShortcut)
        }
        iActionBar.setTitle(getString(R.string.member_center))
        iTabBar.hide()
        warningPageView.showContent()

        supportFragmentManager.replaceContent(contentFrameId, memberCenterFragment)
    }

    /**
     * Shows the tab bar, clears the title and the live shortcut's notification, and passes the
     * flag to LiveFrameFragment under EXTRAS_KEY_ENTER_FROM_SHORTCUT.
     */
    internal fun showLiveFrame(enterFromShortcut: Boolean) {
        iActionBar.setTitle(null)
        iTabBar.show()
        // 清除直播 shortcut 的通知
        shortcutHelper?.setNotification(indexOfShortcut(1), "")

        warningPageView.showContent()

        val liveFrameFragment = LiveFrameFragment().apply {
            arguments = Bundle(1).apply {
                putBoolean(EXTRAS_KEY_ENTER_FROM_SHORTCUT, enterFromShortcut)
            }
        }
        supportFragmentManager.replaceContent(contentFrameId, liveFrameFragment)
    }

    /**
     * With a DEEP_LINK promotion the widget intent gets the member deep link string and link type
     * 3; otherwise it gets the ga_campaign string and link type 0.
     */
    internal fun launchWidget() {
        val taskId = R.string.ga_campaign
        val (link, linkType) = if (iPromotion.hasPromotionType(IPromotion.PROMOTION_TYPE.DEEP_LINK)) {
            getString(R.string.ga_screen_member_deep_link) to 3
        } else {
            getString(taskId) to 0
        }
        val data = EtIntent.createWidgetIntent(this, 2, link, getString(R.string.ga_widget_invoice), linkType)
        startActivityWithoutException(logTag, data)
    }

    /**
     * The banner calls below forward to the controller and do nothing when banners are
     * unsupported.
     */
    override fun startEmiBanner(companyId: Long) {
        emiBannerController?.start(companyId)
    }

    override fun stopEmiBanner(companyId: Long) {
        emiBannerController?.stop(companyId)
    }

    /**
     * The shortcut calls below forward to the helper; isShowing reports false when there is no
     * helper.
     */
    override fun hideShortcuts() {
        shortcutHelper?.hide()
    }

    override fun isShowing(): Boolean {
        return shortcutHelper?.isShowing() ?: false
    }

    override fun showShortcuts() {
        shortcutHelper?.show()
    }

    /**
     * Maps a tapped position to the page kind at that position; an out-of-range position or a null
     * list is ignored. As a property initializer it is set at construction, before onCreate hands
     * it to the helper.
     */
    private val shortcutItemListener: (Int) -> Unit = { position ->
        viewModel.shortcutList.value?.getOrNull(position)?.let { kind ->
            viewModel.enterPrimaryPage(kind, Bundle.EMPTY)
        }
    }

    /**
     * The timer's task: each tick asks the view model to check live state unless the live page
     * (kind 1) is shown; cancel asks for the check with true.
     */
    private val liveTask = object : EtTimer.ITask {
        override fun doTask() {
            // 直播頁 (kind 1) 顯示中時不在這裡檢查
            if (viewModel.pageSelector.value?.kind != 1) {
                viewModel.checkLiveState(false)
            }
        }


        override fun cancel() {
            viewModel.checkLiveState(true)
        }
    }

    /**
     * Resets the member shortcut to the default account icon when the reset event arrives; any
     * other action is ignored.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {
                EVENT_RESET_SHORTCUT_MEMBER_ICON -> {
                    val drawable = getDefaultMemberCenterIconDrawable()
                    if (drawable != null) {
                        refreshShortcutMemberIcon(drawable)
                    }
                }
            }
        }
    }

    /**
     * Keys shared by the activity and EntryBuilder; the entry keys live inside the bundle stored
     * under EXTRAS_KEY_ENTRY_EXTRAS, not directly on the intent.
     */
    companion object {
        private const val EXTRAS_KEY_ENTRY_EXTRAS = "net.lantetix.phone.EntryExtras"

        private const val EXTRAS_KEY_LIVE_STATE = "net.lantetix.phone.LiveState"

        private const val EXTRAS_KEY_ENTRY_PAGE_KIND: String = "net.lantetix.phone.EntryPageKind"

        private const val EXTRAS_KEY_ENTRY_DEEP_CAMPAIGN_ID: String = "net.lantetix.phone.EntryDeepCampaignId"

        private const val EXTRAS_KEY_ENTRY_DEEP_LEADERBOARD_TAB_ID: String = "net.lantetix.phone.EntryDeepLeaderboardTabId"

        private const val EXTRAS_KEY_LIVE_FRAME_TAB_FOCUS_SORT: String = "net.lantetix.phone.LiveFrameTabFocusSort"

        private const val EXTRAS_KEY_TO_TASK_LIST: String = "net.lantetix.phone.ToTaskList"

        private const val EXTRAS_KEY_DATA_BEAN: String = "net.lantetix.phone.DataBean"

        private const val EXTRAS_KEY_ENTER_FROM_SHORTCUT: String = "net.lantetix.phone.EnterFromShortcut"

        /**
         * Action handled by broadcastReceiver.
         */
        private const val EVENT_RESET_SHORTCUT_MEMBER_ICON: String = "event_reset_shortcut_member_icon"
    }

    /**
     * Builds entry extras for this activity: start with with(pageKind), chain setters that write
     * into the same bundle, then either put it on an intent or wrap it. Example:
     * with(4).menuTypeToTaskList().into(intent) stores a bundle with page kind 4 and the task-list
     * flag under EXTRAS_KEY_ENTRY_EXTRAS.
     */
    class EntryBuilder private constructor(private val extras: Bundle) {

        fun menuTypeToTaskList(): EntryBuilder {
            extras.putBoolean(EXTRAS_KEY_TO_TASK_LIST, true)
            return this
        }

        fun deepLaunchCampaignId(campaignId: Long): EntryBuilder {
            extras.putLong(EXTRAS_KEY_ENTRY_DEEP_CAMPAIGN_ID, campaignId)
            return this
        }

        fun deepLaunchLeaderboardTabId(tabId: Long): EntryBuilder {
            extras.putLong(EXTRAS_KEY_ENTRY_DEEP_LEADERBOARD_TAB_ID, tabId)
            return this
        }

        /**
         * Stored under the key that onCreate and onNewIntent read as entryExtras.
         */
        fun into(intent: Intent) {
            intent.putExtra(EXTRAS_KEY_ENTRY_EXTRAS, extras)
        }

        /**
         * Wraps the extras in an outer bundle under the same key, for callers that pass a bundle
         * rather than an intent.
         */
        fun createEntryExtras(): Bundle {
            return bundleOf(EXTRAS_KEY_ENTRY_EXTRAS to extras)
        }

        companion object {
            fun with(pageKind: Int): EntryBuilder {
                val bundle = Bundle(2)
                bundle.putInt(EXTRAS_KEY_ENTRY_PAGE_KIND, pageKind)
                return EntryBuilder(bundle)
            }

            /**
             * Also stores the sort list under EXTRAS_KEY_LIVE_FRAME_TAB_FOCUS_SORT; the Bundle
             * sizes are only initial capacities.
             */
            fun with(pageKind: Int, sort: ArrayList<String>): EntryBuilder {
                val bundle = Bundle(3)
                bundle.putInt(EXTRAS_KEY_ENTRY_PAGE_KIND, pageKind)
                bundle.putStringArrayList(EXTRAS_KEY_LIVE_FRAME_TAB_FOCUS_SORT, sort)
                return EntryBuilder(bundle)
            }
        }
    }
}
