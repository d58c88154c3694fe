package net.lantetix.phone.app.view.activity

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import java.util.Observable
import java.util.Observer
import kotlin.experimental.and
import kotlin.experimental.inv
import kotlin.experimental.or
import kotlinx.coroutines.launch
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.phone.R
import net.lantetix.phone.app.view.tracker.ActiveFragmentTracker
import net.lantetix.phone.app.view.viewmodel.IBaseActivityViewModel
import net.lantetix.phone.app.view.viewmodel.ICoverAdViewModel
import net.lantetix.phone.app.view.viewmodel.impl.BaseActivityViewModel
import net.lantetix.phone.app.view.viewmodel.impl.CoverAdViewModel
import net.lantetix.phone.common.constant.EtConst
import net.lantetix.phone.common.constant.EtShowcaseAction
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.common.etprovider.IEtVoiceNewsSettings
import net.lantetix.phone.helper.LocalBroadcastHelper
import net.lantetix.phone.helper.registerLocalReceiver
import net.lantetix.phone.helper.sendLocalBroadcast
import net.lantetix.phone.helper.unregisterLocalReceiver
import net.lantetix.phone.kotlin.extension.getBackgroundColor
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.ProgressDialogWrapper
import net.lantetix.phone.utils.AudioUtil
import net.lantetix.phone.utils.DarkModeUtils
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.IAudioPlayerWrapper
import net.lantetix.phone.utils.ShowcaseUtils
import net.lantetix.phone.utils.ShowcaseUtils.IShowcaseListener
import net.lantetix.phone.utils.ThemeUtil
import net.lantetix.phone.widget.TabBarDelegate
import net.lantetix.phone.widget.interfaces.IActionBackHandle
import net.lantetix.phone.widget.interfaces.IActionBar
import net.lantetix.phone.widget.interfaces.IActivityListenerGetter
import net.lantetix.phone.widget.interfaces.IAdController
import net.lantetix.phone.widget.interfaces.IAppBar
import net.lantetix.phone.widget.interfaces.IEdgeToEdgeHandle
import net.lantetix.phone.widget.interfaces.IFontSettings
import net.lantetix.phone.widget.interfaces.ILoadingProgress
import net.lantetix.phone.widget.interfaces.IMenuTypeSettings
import net.lantetix.phone.widget.interfaces.IOnBackPressedOverride
import net.lantetix.phone.widget.interfaces.IPromotion
import net.lantetix.phone.widget.interfaces.IPromotion.IStateChangedListener
import net.lantetix.phone.widget.interfaces.IPromotion.PROMOTION_TYPE
import net.lantetix.phone.widget.interfaces.IShowcase
import net.lantetix.phone.widget.interfaces.IStatusBar
import net.lantetix.phone.widget.interfaces.ITabBar
import net.lantetix.phone.widget.interfaces.IToolbarBehavior
import net.lantetix.phone.widget.interfaces.TopInsetType
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Subclasses tune behaviour through open hooks such as getActionBarBackgroundMode,
 * getStatusBarColorResId, findForegroundFragment, handleHomeActionByBaseActivity and
 * supportAudioPlayer; layouts without the expected view ids make the related facade calls silently
 * skip their work.
 */
abstract class BaseActivity :
    AppCompatActivity(),
    IActivityListenerGetter,
    IAdController,
    IFontSettings,
    IMenuTypeSettings,
    IActionBackHandle,
    IEdgeToEdgeHandle {

    /**
     * Cached class name handed to startActivityWithoutException in backToParent.
     */
    private val simpleName: String = javaClass.simpleName

    // common usable
    private val memberLazy: Lazy<IEtMemberX> = inject()

    /**
     * Read for the font size scale in onCreate and again when the font-scale broadcast arrives.
     */
    private val preferenceLazy: Lazy<IEtPreference> = inject()

    private val voiceNewsSettingsLazy: Lazy<IEtVoiceNewsSettings> = inject()

    /**
     * Exposes the Koin view model through its interface; the first access creates it through
     * viewModelLazy.
     */
    val baseActivityViewModel: IBaseActivityViewModel
        get() = viewModelLazy.value as IBaseActivityViewModel

    private val viewModelLazy: Lazy<BaseActivityViewModel> = viewModel()

    /**
     * Filled by the insets listener set in onCreate; postValue delivers on the main thread later,
     * so observers may only see the latest of several quick updates.
     */
    private val windowInsetsLiveData = MutableLiveData<Insets>()
    override val windowInsets: LiveData<Insets> get() = windowInsetsLiveData

    private val navigationBarColorLiveData = MutableLiveData<Int>()
    /**
     * Exposed as MutableLiveData so other components can both set and observe the colour; no code
     * in this class writes it.
     */
    override val navigationBarColor: MutableLiveData<Int> get() = navigationBarColorLiveData

    // IActionBar
    var logoEnabled = false

    override fun getIActionBar(): IActionBar {
        return mActionBarListener
    }

    /**
     * Facade over mActionBar and toolbar, both assigned in initActionBar; before that every call
     * does nothing, and getTitle returns an empty string.
     */
    private val mActionBarListener = object : IActionBar {
        override fun setTitle(title: CharSequence?) {
            mActionBar?.title = title
        }

        override fun getTitle(): CharSequence {
            return mActionBar?.title ?: ""
        }

        override fun setSubtitle(subTitle: CharSequence?) {
            mActionBar?.subtitle = subTitle
        }

        override fun setTitleTextColor(@ColorRes colorRes: Int) {
            toolbar?.setTitleTextColor(getColor(colorRes))
        }

        // The drawable is resolved with the caller's context; when it resolves to null, the
        // current logo is left unchanged.
        override fun setLogo(context: Context, @DrawableRes logoRes: Int) {
            AppCompatResources.getDrawable(context, logoRes)?.let { drawable ->
                mActionBar?.setLogo(drawable)
            }
        }

        override fun setDisplayHomeAsUpEnabled(enabled: Boolean) {
            mActionBar?.setDisplayHomeAsUpEnabled(enabled)
        }

        // Records logoEnabled so both the tab bar (through updateTabBarMargin) and the toolbar
        // title move right by their with-logo dimensions; disabling resets both margins to 0. If
        // the action bar is not set up, logoEnabled is not updated either.
        override fun setDisplayUseLogoEnabled(enabled: Boolean) {
            mActionBar?.let { bar ->
                logoEnabled = enabled
                bar.setDisplayUseLogoEnabled(enabled)

                updateTabBarMargin()

                val toolbar: Toolbar? = findViewById(R.id.et_toolbar)
                if (toolbar != null) {
                    val marginStart = when {
                        logoEnabled -> resources.getDimensionPixelSize(R.dimen.toolbar_title_left_margin_with_logo)
                        else -> 0
                    }
                    // Writes only when the value differs, since setting the title margin requests
                    // a new layout.
                    if (toolbar.titleMarginStart != marginStart) {
                        toolbar.titleMarginStart = marginStart
                    }
                }
            }
        }

        override fun setHomeButtonEnabled(enabled: Boolean) {
            mActionBar?.setHomeButtonEnabled(enabled)
        }

        /* for contentScrim */
        override fun setContentScrimColor(color: Int) {
            // The argument is resolved as a colour resource id, not used as a colour value.
            val toolbar: CollapsingToolbarLayout? = findViewById(R.id.collapsing_toolbar)
            toolbar?.setContentScrimColor(ContextCompat.getColor(this@BaseActivity, color))
        }

        // Uses the measured action bar height, falling back to the theme's action bar size when
        // the bar is missing or not yet laid out (height 0).
        override fun getHeight(): Int {
            var height = mActionBar?.height ?: 0
            if (height == 0) {
                height = ThemeUtil.getActionBarHeight(this@BaseActivity)
            }
            return height
        }

        override fun setVisibility(visible: Boolean) {
            if (visible) {
                mActionBar?.show()
            } else {
                mActionBar?.hide()
            }
        }

        // Modes map to backgrounds: 1 fullscreen, 2 and 4 transparent, 5 the fans colour, anything
        // else (including the default 0 from getActionBarBackgroundMode) common white.
        override fun setBackgroundMode(mode: Int) {
            mActionBar?.run {
                val colorRes = when (mode) {
                    1 -> R.color.toolbar_background_fullscreen
                    2, 4 -> R.color.toolbar_background_transparent
                    5 -> R.color.fans_toolbar_background
                    else -> R.color.common_wh
                }

                setBackgroundDrawable(
                    ColorDrawable(
                        ContextCompat.getColor(
                            this@BaseActivity,
                            colorRes
                        )
                    )
                )
            }
        }

        override fun setCustomHomeIndicatorResId(resId: Int) {
            mActionBar?.run {
                setHomeAsUpIndicator(resId)
            }
        }

        override fun setCustomHomeIndicatorDrawable(drawable: Drawable?) {
            mActionBar?.run {
                setHomeAsUpIndicator(drawable)
            }
        }

        // Sends the facade's back request down the same path as the toolbar home button.
        override fun onBackPressed() {
            onActionBackPressed()
        }
    }

    /* tab bar */
    override fun getITabBar(): ITabBar {
        return mTabBarListener
    }

    /**
     * The left margin follows logoEnabled, e.g. enabling the logo sets
     * toolbar_tabbar_left_margin_with_logo and disabling sets 0; reassigning layoutParams makes
     * the view lay out again. The cast assumes the parent supplies MarginLayoutParams.
     */
    private fun updateTabBarMargin() {
        tabBarView?.run {
            val lp = layoutParams as ViewGroup.MarginLayoutParams
            val marginStart = when {
                logoEnabled -> resources.getDimensionPixelSize(R.dimen.toolbar_tabbar_left_margin_with_logo)
                else -> 0
            }
            if (lp.leftMargin != marginStart) {
                lp.leftMargin = marginStart
                layoutParams = lp
            }
        }
    }

    /**
     * Every call forwards to tabBarDelegate, which exists only after initTabBar found both
     * et_tab_bar and et_tab_layout; otherwise calls are ignored.
     */
    private val mTabBarListener = object : ITabBar {
        override fun setupWithViewPager(viewPager: ViewPager) {
            tabBarDelegate?.setupWithViewPager(viewPager)
        }

        override fun releaseTargetViewPager(viewPager: ViewPager) {
            tabBarDelegate?.releaseTargetViewPager(viewPager)
        }

        override fun setCustomNewsTabEnabled(enable: Boolean) {
            tabBarDelegate?.setCustomNewsTabEnabled(enable)
        }

        override fun setTabMode(tabMode: Int) {
            tabBarDelegate?.setTabMode(tabMode)
        }

        override fun show() {
            tabBarDelegate?.show()
        }

        override fun hide() {
            tabBarDelegate?.hide()
        }
    }

    // IToolbarBehavior
    override fun getIToolbarBehavior(): IToolbarBehavior {
        return mIToolbarBehavior
    }

    private val mIToolbarBehavior = object : IToolbarBehavior {

        override fun setExpanded(expanded: Boolean) {
            setExpanded(expanded, false)
        }

        // Does nothing when the layout has no et_app_bar_layout.
        override fun setExpanded(expanded: Boolean, animate: Boolean) {
            val appBarLayout: AppBarLayout? = findViewById(R.id.et_app_bar_layout)
            appBarLayout?.setExpanded(expanded, animate)
        }

        // Enabling expands the app bar and disabling collapses it, both without animation, and the
        // collapsing image container is shown or removed to match.
        override fun setCollapsingToolbarEnabled(enabled: Boolean) {
            setExpanded(enabled)
            val collapsingImage: View? = findViewById(R.id.collapsing_image_container)
            collapsingImage?.visibility = when (enabled) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        // Holds the scroll flags removed by setScrolling(false) so setScrolling(true) can put them
        // back; 0 means nothing is stored.
        var scrollFlags = 0

        // Turning off saves and clears the scroll flags of the collapsing toolbar (or of the
        // toolbar when there is none) and detaches the AppBarLayout behaviour; turning on reverses
        // both. Each step checks the current state first, so a second off call does not overwrite
        // the saved flags with 0. Returns early without an app bar, or without both toolbars.
        override fun setScrolling(turnOn: Boolean) {
            val appBarLayout: AppBarLayout = findViewById<AppBarLayout>(R.id.et_app_bar_layout) ?: return
            val toolbar: Toolbar? = findViewById(R.id.et_toolbar)
            val collapsingToolbar: CollapsingToolbarLayout? = findViewById(R.id.collapsing_toolbar)

            val lp: AppBarLayout.LayoutParams = when {
                collapsingToolbar != null -> collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
                toolbar != null -> toolbar.layoutParams as AppBarLayout.LayoutParams
                else -> return
            }

            // Assumes the app bar sits directly inside a CoordinatorLayout; other parents make
            // this cast throw.
            val lp2 = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams

            if (turnOn) {
                if (scrollFlags != 0) {
                    lp.scrollFlags = scrollFlags
                    scrollFlags = 0
                }
                if (lp2.behavior == null) {
                    lp2.behavior = AppBarLayout.Behavior()
                    appBarLayout.layoutParams = lp2
                }
            } else {
                if (lp.scrollFlags != 0) {
                    scrollFlags = lp.scrollFlags
                    lp.scrollFlags = 0
                }
                if (lp2.behavior != null) {
                    lp2.behavior = null
                    appBarLayout.layoutParams = lp2
                }
            }
        }
    }

    // IAppBar
    override fun getIAppBar(): IAppBar {
        return appBar
    }

    /**
     * Caches the first successful lookup of et_app_bar_layout; while it is not found, each call
     * retries the lookup and then does nothing.
     */
    private val appBar = object : IAppBar {
        var appBarLayout: AppBarLayout? = null

        private fun ensureAppBarLayout() {
            if (appBarLayout == null) {
                appBarLayout = findViewById(R.id.et_app_bar_layout)
            }
        }

        override fun getHeight(): Int {
            ensureAppBarLayout()
            return appBarLayout?.height ?: 0
        }

        override fun setTopPadding(padding: Int) {
            ensureAppBarLayout()
            appBarLayout?.let {
                it.setPadding(it.paddingLeft, padding, it.paddingRight, it.paddingBottom)
            }
        }

        // Alpha 0 also sets GONE so the hidden app bar takes no space; any other alpha makes it
        // visible again.
        override fun setAlpha(alpha: Float) {
            ensureAppBarLayout()
            appBarLayout?.let {
                it.alpha = alpha
            }
            appBarLayout?.let {
                it.visibility = if (alpha == 0F) View.GONE else View.VISIBLE
            }
        }

        override fun addOnLayoutChangeListener(listener: View.OnLayoutChangeListener) {
            ensureAppBarLayout()
            appBarLayout?.addOnLayoutChangeListener(listener)
        }

        override fun removeOnLayoutChangeListener(listener: View.OnLayoutChangeListener) {
            ensureAppBarLayout()
            appBarLayout?.removeOnLayoutChangeListener(listener)
        }
    }

    // IStatusBar
    override fun getIStatusBar(): IStatusBar {
        return mStatusBarListener
    }

    /**
     * Keeps one earlier colour so a temporary colour can be undone with restoreColor.
     */
    private val mStatusBarListener = object : IStatusBar {
        private var backupStatusBarColor: Int? = null

        // Restores the saved colour if there is one and then clears it, so a second call does
        // nothing.
        override fun restoreColor() {
            backupStatusBarColor?.let {
                setStatusBarColor(it)
            }
            backupStatusBarColor = null
        }

        // Ids of 0 or below are ignored. With backup, the colour on screen is saved first, and a
        // later backup call overwrites an earlier one; afterwards the status bar uses light
        // appearance (dark icons) unless dark mode is on.
        override fun setColor(@ColorRes colorRes: Int, backup: Boolean) {
            if (colorRes <= 0) {
                return
            }

            val newStatusBarColor = ContextCompat.getColor(this@BaseActivity, colorRes)
            if (backup) {
                // In edge-to-edge mode the colour is read from statusBarView's background, which
                // gives null when that view does not exist yet.
                backupStatusBarColor = if (supportEdgeToEdge()) {
                    statusBarView?.getBackgroundColor()
                } else {
                    window.statusBarColor
                }
            }
            setStatusBarColor(newStatusBarColor)
            WindowInsetsControllerCompat(window, window.decorView)
                .isAppearanceLightStatusBars = !DarkModeUtils.isDarkMode(this@BaseActivity)
        }
    }

    // IPromotion
    override fun getIPromotion(): IPromotion {
        return mPromotionListener
    }

    /**
     * Active promotions are a bit set in one Byte, a PROMOTION_TYPE's value supplying its bits,
     * and listeners are told when it changes.
     */
    private val mPromotionListener = object : IPromotion {
        private val stateChangedListeners: ArrayList<IStateChangedListener> = arrayListOf()
        private var promotionFlags: Byte = 0

        override fun addStateChangedListener(listener: IStateChangedListener) {
            stateChangedListeners.add(listener)
        }

        override fun removeStateChangedListener(listener: IStateChangedListener) {
            stateChangedListeners.remove(listener)
        }

        // Sets or clears the type's bits: with flags 0b0001 and a type of value 0b0100, entering
        // gives 0b0101 and leaving gives back 0b0001.
        override fun setInPromotion(promotionType: PROMOTION_TYPE, inPromotion: Boolean) {
            val originPromotionFlags: Byte = promotionFlags
            promotionFlags = (if (inPromotion) {
                promotionType.value or originPromotionFlags
            } else {
                promotionType.value.inv() and originPromotionFlags
            }).toByte()
            // Listeners run only on an actual change, so repeating the current state is silent.
            if (originPromotionFlags != promotionFlags) {
                for (index in stateChangedListeners.indices) {
                    stateChangedListeners[index].onStateChanged(promotionType, inPromotion)
                }
            }
        }

        // True when any given type has a bit set; with no arguments the result is false.
        override fun hasPromotionType(vararg promotionTypes: PROMOTION_TYPE): Boolean {
            for (promotionType in promotionTypes) {
                if ((promotionType.value.toInt() and promotionFlags.toInt()) != 0) {
                    return true
                }
            }
            return false
        }

        // True when any bit outside the ignored types is set: flags 0b0011 with an ignored value
        // of 0b0010 leave 0b0001, so the result is true. With no arguments it reports whether any
        // promotion is active.
        override fun isInPromotion(vararg ignorePromotionTypes: PROMOTION_TYPE): Boolean {
            var ignorePromotionFlags: Byte = 0
            for (ignorePromotionType in ignorePromotionTypes) {
                ignorePromotionFlags = ignorePromotionFlags or ignorePromotionType.value
            }
            return (promotionFlags.toInt() and ignorePromotionFlags.toInt().inv()) != 0
        }

        // Launch type 1 enters PUSH and 3 enters DEEP_LINK; other values change nothing.
        override fun checkExternalLaunch(launchType: Int) {
            when (launchType) {
                1 -> setInPromotion(PROMOTION_TYPE.PUSH, true)
                3 -> setInPromotion(PROMOTION_TYPE.DEEP_LINK, true)
            }
        }

        // Called from onResume after a pause, so these launch promotions last only until the user
        // comes back to the activity.
        override fun leaveExternalLaunch() {
            setInPromotion(PROMOTION_TYPE.PUSH, false)
            setInPromotion(PROMOTION_TYPE.DEEP_LINK, false)
        }
    }

    // IShowcase
    override fun getIShowcase(): IShowcase = mShowcase

    private val mShowcase = object : IShowcase {
        // Showcases are skipped while any promotion other than DEEP_LINK, PUSH and REWARD_POPUP is
        // active.
        override fun performShowcase(showcaseAction: EtShowcaseAction, showcaseListener: IShowcaseListener?) {
            if (getIPromotion().isInPromotion(PROMOTION_TYPE.DEEP_LINK, PROMOTION_TYPE.PUSH, PROMOTION_TYPE.REWARD_POPUP)) {
                return
            }

            ShowcaseUtils.performShowcaseView(this@BaseActivity, getIPromotion(), showcaseAction, showcaseListener)
        }

        override fun performShowcase(showcaseAction: EtShowcaseAction) {
            performShowcase(showcaseAction, null)
        }
    }

    // ILoadingProgress
    var isActivityPaused = false

    override fun getILoadingProgress(): ILoadingProgress {
        return mLoadingProgressListener
    }

    /**
     * Holds at most one wrapper; show is ignored while paused (from onPause until onPostResume),
     * and a new wrapper is built only when none exists or the requested colour differs from the
     * last one, null counting as a colour choice.
     */
    private val mLoadingProgressListener = object : ILoadingProgress {
        private var progressDialogWrapper: ProgressDialogWrapper? = null
        private var colorResId: Int? = null

        override fun show(@ColorRes overrideColorResId: Int?) {
            if (isActivityPaused) {
                return
            }
            if (progressDialogWrapper == null || overrideColorResId != colorResId) {
                colorResId = overrideColorResId
                progressDialogWrapper = ProgressDialogWrapper(
                    this@BaseActivity,
                    lifecycle,
                    R.string.progress_loading,
                    overrideColorResId
                )
            }
            progressDialogWrapper?.show()
        }

        // Dropping the reference makes the next show build a fresh wrapper; onPause calls this.
        override fun hide() {
            progressDialogWrapper?.hide()
            progressDialogWrapper = null
        }
    }

    /* action bar */
    var mActionBar: ActionBar? = null
    /**
     * Set by initActionBar; stays null when the layout has no et_toolbar.
     */
    var toolbar: Toolbar? = null

    /* tab bar */
    var tabBarView: View? = null
    /**
     * Non-null only after initTabBar found both tab views.
     */
    var tabBarDelegate: TabBarDelegate? = null

    /**
     * Read from key_launch_type in onCreate and onNewIntent; 3 enters DEEP_LINK and onBackPressed
     * treats 1 specially.
     */
    var launchType: Int = 0

    /* status bar */
    var statusBarView: View? = null

    // color kept until the status bar view exists
    var pendingStatusBarColor: Int? = null

    /* navigation bar */
    var navigationBarShown: Boolean = true

    /**
     * Not assigned in this class; showNavigationBar changes its visibility once it is set.
     */
    var navigationBarView: View? = null

    /* audio */
    lateinit var audioPlayerWrapper: IAudioPlayerWrapper
    /**
     * Valid only after onCreate assigned audioPlayerWrapper; an earlier call throws because the
     * field is lateinit.
     */
    override fun getIAudioPlayerWrapper(): IAudioPlayerWrapper {
        return audioPlayerWrapper
    }

    // edge-to-edge
    override fun getIEdgeToEdgeHandle(): IEdgeToEdgeHandle = this@BaseActivity

    /**
     * Chooses between the two status bar paths in setStatusBarColor and IStatusBar.setColor.
     */
    override fun supportEdgeToEdge() = EtAppController.isEdgeToEdgeSupported(this)

    /* lifecycle */

    @CallSuper
    @MainThread
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before any content view exists; in edge-to-edge mode with statusBarView still null,
        // the colour waits in pendingStatusBarColor.
        mStatusBarListener.setColor(getStatusBarColorResId())

        // register lifecycle for active-fragment
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            ActiveFragmentTracker(javaClass.simpleName),
            true
        )

        // A missing extra gives 0, which sets no promotion.
        launchType = intent.getIntExtra("key_launch_type", 0)

        if (launchType == 3) {
            mPromotionListener.setInPromotion(PROMOTION_TYPE.DEEP_LINK, true)
        }

        // Created once per activity from the stored scale, then kept current by the font-scale
        // broadcast.
        if (fontSettings == null) {
            val fontScale = preferenceLazy.value.app().fontSizeScale
            fontSettings = FontSettings(fontScale)
        }

        // Unregistered in onDestroy.
        registerLocalReceiver(this, LocalBroadcastHelper.LEVENTS_OF_BASE, broadcastReceiver)

        // The cover ad view model is keyed by the concrete class name, and each resumeAd emission
        // goes to a new CoverAdHandler.
        coverAdViewModel = getViewModel<CoverAdViewModel> {
            parametersOf(this@BaseActivity.javaClass.simpleName)
        }.also { vm ->
            vm.resumeAd.observe(this) { CoverAdHandler(this, 0).invoke(it) }
        }

        // Must run in onCreate because onStart and getIAudioPlayerWrapper read this lateinit
        // field.
        audioPlayerWrapper = getKoinScope().get { parametersOf(this@BaseActivity) }

        // Only audio-capable activities observe media preparation and start the web custom view
        // observer; the rest get their media paused in onStart.
        if (supportAudioPlayer()) {
            AudioUtil.observeMediaPlaying(lifecycle, object : AudioUtil.IAudioMediaPrepareListener {
                override fun onPreparing() {
                    audioPlayerWrapper.onMediaPreparing()
                }
            })

            lifecycleScope.launch {
                WebCustomViewObserver(this@BaseActivity)
            }
        }

        // Publishes the system bar insets seen by the content view.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content)) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            windowInsetsLiveData.postValue(systemBars)
            // Returned unconsumed so child views still receive the same insets.
            insets
        }
    }

    /**
     * Set to true after returning from a cover ad; this class never clears it.
     */
    private var skipAd2 = false
    override fun needSkipAd2() = skipAd2

    override fun setSkipAd2(skipAd: Boolean) {
        skipAd2 = skipAd
    }

    override fun onStart() {
        super.onStart()

        if (!supportAudioPlayer()) {
            audioPlayerWrapper.pauseMedia()
        }
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returning from the cover ad leaves COVER_AD, skips the next ad and sends a local event
        // with hashCode() attached; broadcastReceiver skips intents whose key_hash_code equals
        // this activity's hashCode.
        when (requestCode) {
            EtConst.REQUEST_CODE_AD_COVER -> {
                getIPromotion().setInPromotion(PROMOTION_TYPE.COVER_AD, false)
                setSkipAd2(true)
                sendLocalBroadcast(this, Intent("event_id_into_foreground"), hashCode())
            }

            EtConst.REQUEST_CODE_INTERNAL_LAUNCH -> {
                // consumed without calling super
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Skips events carrying this activity's own hashCode (a missing key reads as 0); only the font
     * scale change is handled, by rereading the stored scale and pushing it to fontSettings
     * observers.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val notifyFrom = intent.getIntExtra("key_hash_code", 0)
            if (notifyFrom == this@BaseActivity.hashCode()) {
                return
            }

            val action = intent.action

            when (action) {
                "event_id_font_scale_changed" -> {
                    val fontScale = preferenceLazy.value.app().fontSizeScale
                    fontSettings?.let {
                        it.fontScale = fontScale
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * The home item goes to onActionBackPressed unless a subclass returns false from
     * handleHomeActionByBaseActivity.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        if (handleHomeActionByBaseActivity() && item.itemId == android.R.id.home) {
            onActionBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Order: the foreground fragment may consume it; otherwise a back stack with more than one
     * entry is popped, and with one or none the ActionBackToPrevious extra (default true) picks
     * normal back over backToParent. Ignored while finishing.
     */
    override fun onActionBackPressed() {
        if (isFinishing) {
            return
        }

        when (checkChildFragmentBackPressed(true)) {
            true -> {
                // handled by the foreground fragment
            }

            else -> {
                // 判斷我的fragment有沒有當前的
                val fm = supportFragmentManager
                when (fm.backStackEntryCount <= 1) {
                    true -> {
                        when (intent.getBooleanExtra("net.lantetix.phone.ActionBackToPrevious", true)) {
                            true -> {
                                onBackPressed()
                            }

                            false -> {
                                backToParent()
                            }
                        }
                    }

                    false -> {
                        fm.popBackStack()
                    }
                }
            }
        }
    }

    /**
     * Stops the loop where onBackPressed redirects to onActionBackPressed, which can call
     * onBackPressed again.
     */
    private var routingBackToAction = false

    /**
     * Ignored while paused or finishing. For a launchType 1 activity showing the up arrow, back is
     * redirected once through onActionBackPressed; the flag makes the nested onBackPressed call
     * take the normal path. Otherwise HardwareBackToParent (default false) chooses backToParent
     * over the default back.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (isActivityPaused || isFinishing) {
            return
        }

        val backToParent = intent.getBooleanExtra("net.lantetix.phone.HardwareBackToParent", false)

        mActionBar?.let {
            if (!routingBackToAction && launchType == 1 && (it.displayOptions and ActionBar.DISPLAY_HOME_AS_UP) == ActionBar.DISPLAY_HOME_AS_UP) {
                routingBackToAction = true
                try {
                    onActionBackPressed()
                } finally {
                    routingBackToAction = false
                }
                return
            }
        }

        when (backToParent) {
            true -> {
                backToParent()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * Brings the parent to the front as a single-top instance with everything above it cleared,
     * marks it AsParent and sets key_update_intent false so its onNewIntent keeps its current
     * intent; the result is forwarded when asked. This activity finishes even without a parent.
     */
    fun backToParent() {
        val parentIntent: Intent? = parentActivityIntent
        if (parentIntent != null) {
            parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            parentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            parentIntent.putExtra("net.lantetix.phone.AsParent", true)
            parentIntent.putExtra("key_update_intent", false)
            if (intent.getBooleanExtra("net.lantetix.phone.ActivityForwardResult", false)) {
                parentIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            }

            startActivityWithoutException(simpleName, parentIntent)
        }
        finish()
    }

    /**
     * The returned mode goes to IActionBar.setBackgroundMode; 0 gives the default white.
     */
    open fun getActionBarBackgroundMode(): Int {
        return 0
    }

    /**
     * Routed through the facade, so before initActionBar the title change is dropped.
     */
    override fun setTitle(title: CharSequence?) {
        // listener
        mActionBarListener.setTitle(title)
    }

    @CallSuper
    open fun initActionBar() {
        /* action bar */
        toolbar = findViewById(R.id.et_toolbar)
        if (toolbar == null) {
            return
        }

        setSupportActionBar(toolbar)

        mActionBar = supportActionBar

        /* action bar background */
        mActionBarListener.setBackgroundMode(getActionBarBackgroundMode())
    }

    /**
     * tabBarView is kept even when the tab layout is missing, so its margin can still follow the
     * logo; the delegate is built only when both views exist.
     */
    fun initTabBar() {
        val tabBar: View? = findViewById(R.id.et_tab_bar)
        tabBarView = tabBar
        val tabLayout: TabLayout? = findViewById(R.id.et_tab_layout)
        if (tabBar == null || tabLayout == null) {
            return
        }

        tabBarDelegate = TabBarDelegate(
            tabBar,
            tabLayout,
            findViewById<View>(R.id.et_top_tab_alpha_in),
            findViewById<View>(R.id.et_top_tab_alpha_out)
        )

        updateTabBarMargin()
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    open fun handleHomeActionByBaseActivity(): Boolean {
        // handle inside
        return true
    }

    override fun getMenuType() = "unknown"

    override val topInsetType: TopInsetType get() = TopInsetType.TOOLBAR

    @CallSuper
    @MainThread
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // backToParent sends false here so the parent keeps its current intent and launchType.
        val isUpdateIntent = intent.getBooleanExtra("key_update_intent", true)

        if (isUpdateIntent) {
            setIntent(intent)

            launchType = this.intent.getIntExtra("key_launch_type", 0)

            // A launch type other than 3 does not clear a DEEP_LINK flag already set.
            if (launchType == 3) {
                mPromotionListener.setInPromotion(PROMOTION_TYPE.DEEP_LINK, true)
            }
        }
    }

    /**
     * A parent class named in the customized bundle wins over the manifest parent; an unknown
     * class name is printed and the manifest parent is used.
     */
    override fun getParentActivityIntent(): Intent? {
        val returnToMainPageBd = intent.getBundleExtra("key_action_back_to_customized_parent_bundle")

        var upIntent: Intent? = null
        if (returnToMainPageBd != null) {
            val className = returnToMainPageBd.getString("key_action_back_to_customized_parent_class_name")
            if (className != null) {
                try {
                    upIntent = Intent(this, Class.forName(className))
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }

            }
        }

        if (upIntent == null) {
            upIntent = super.getParentActivityIntent()
        }

        if (upIntent != null) {
            if (returnToMainPageBd != null) {
                // Every extra in the customized bundle is copied onto the up intent.
                upIntent.putExtras(returnToMainPageBd)
            }
            val backToMainActivityComponentName: ComponentName? = upIntent.component
            val mainActivityClassName = MainPageActivity::class.java.name
            // MainPageActivity targets get ACTION_SHOW_PRIMARY_PAGE plus default entry extras
            // unless the bundle already carries EntryExtras.
            if (backToMainActivityComponentName != null && mainActivityClassName == backToMainActivityComponentName.className) {
                upIntent.action = EtIntent.ACTION_SHOW_PRIMARY_PAGE
                val primaryPageBd = returnToMainPageBd?.getBundle("net.lantetix.phone.EntryExtras")
                if (primaryPageBd == null) {
                    setUpPrimaryPageExtras(upIntent)
                }
            }
        }

        return upIntent
    }

    /**
     * The default passes -1 to EntryBuilder.with; subclasses can override to supply other entry
     * extras.
     */
    open fun setUpPrimaryPageExtras(returnToMainPage: Intent) {
        val entryExtras = MainPageActivity.EntryBuilder
            .with(-1)
        entryExtras.into(returnToMainPage)
    }

    /* status bar */
    @ColorRes
    open fun getStatusBarColorResId(): Int {
        return R.color.common_wh
    }

    /**
     * In edge-to-edge mode the colour paints statusBarView, or waits in pendingStatusBarColor
     * until that view exists; painting clears the pending value.
     */
    fun setStatusBarColor(newColor: Int) {
        when {
            supportEdgeToEdge() -> {
                val statusBar = statusBarView
                pendingStatusBarColor = if (statusBar == null) {
                    newColor
                } else {
                    statusBar.setBackgroundColor(newColor)
                    null
                }
                return
            }

            else -> Unit
        }

        // The window colour takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        @Suppress("DEPRECATION")
        window.apply {
            // allow drawing the system bar backgrounds
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // finally change the color
            statusBarColor = newColor
        }

        val baseRootView = findViewById<View>(R.id.root)
        // A CoordinatorLayout root draws its own status bar background, so it needs the same
        // colour.
        if (baseRootView is CoordinatorLayout) {
            baseRootView.setStatusBarBackgroundColor(newColor)
        }
    }

    /* navigation bar */

    override fun handleNavigationBar() = false

    override fun showNavigationBar(show: Boolean) {
        // Kept even when navigationBarView is null.
        navigationBarShown = show

        navigationBarView?.visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override val supportIME: Boolean get() = false

    override fun showStatusBar(show: Boolean) {
        statusBarView?.visibility = when (show) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    override fun setupNavigationBarContrastEnforced(isContrastEnforced: Boolean) {
        // The window property exists from Android Q (API 29); older versions skip it.
        if (EtEnvironment.isAtLeastVersionQ) {
            window.isNavigationBarContrastEnforced = isContrastEnforced
        }
    }

    // font scale
    var fontSettings: FontSettings? = null
        private set

    /**
     * Observers added while fontSettings is null are dropped, since both calls do nothing then.
     */
    override fun addObserver(observer: Observer) {
        fontSettings?.addObserver(observer)
    }

    override fun deleteObserver(observer: Observer) {
        fontSettings?.deleteObserver(observer)
    }

    // IAudioPlayer
    open fun supportAudioPlayer() = true

    override fun onResume() {
        // Only a resume after a pause clears PUSH and DEEP_LINK; the first onResume after onCreate
        // sees false and keeps them.
        if (isActivityPaused) {
            mPromotionListener.leaveExternalLaunch()
        }

        super.onResume()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()

        // Set after super.onPause and cleared only in onPostResume, which runs after onResume, so
        // onResume can still tell a pause happened.
        isActivityPaused = true

        mLoadingProgressListener.hide()
    }

    override fun onPostResume() {
        super.onPostResume()

        isActivityPaused = false
    }

    /**
     * actionBackPressed picks the toolbar-up or the hardware variant; false when there is no
     * foreground fragment, it lacks IOnBackPressedOverride, or it declines.
     */
    fun checkChildFragmentBackPressed(actionBackPressed: Boolean): Boolean {
        val child = findForegroundFragment()
        if (child != null && child is IOnBackPressedOverride) {
            if (if (actionBackPressed) {
                    child.onChildActionBackPressed()
                } else {
                    child.onChildBackPressed()
                }
            ) {
                return true
            }
        }
        return false
    }

    /**
     * The default returns no fragment, so fragment back overrides apply only when a subclass
     * returns one.
     */
    open fun findForegroundFragment(): Fragment? = null

    override fun onDestroy() {
        super.onDestroy()
        unregisterLocalReceiver(this, broadcastReceiver)
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        // Member state is written before super; onRestoreInstanceState mirrors the order by
        // reading it after super.
        memberLazy.value.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    @CallSuper
    @MainThread
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        memberLazy.value.onRestoreInstanceState(savedInstanceState)
    }

    /* cover ad */
    lateinit var coverAdViewModel: ICoverAdViewModel

    override fun requestResumeAd() {
        // Requires onCreate to have run, since coverAdViewModel is lateinit.
        coverAdViewModel.requestResumeAd()
    }

    /* inner classes */
    inner class FontSettings(fontScale: Int) : Observable() {
        var fontScale: Int = fontScale
            set(fontScale) {
                field = fontScale
                // setChanged is called on every assignment, so observers are notified even when
                // the scale is unchanged.
                setChanged()
                notifyObservers(fontScale)
            }
    }
}
