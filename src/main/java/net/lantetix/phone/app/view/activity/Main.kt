/*
 * Runs the app's launch screen: it shows a background and foreground image pair, asks for location
 * and notification permissions, has the launcher view model load startup data, clears expired
 * local data, and then moves to the next screen. onCreate builds the view model, attaches LiveData
 * observers and starts the cleanup. onStart either asks for permissions, whose callback later
 * calls startLaunchFlow, or calls startLaunchFlow directly. The screenSource and
 * loadingDataFinished observers both call runNextAfterMinimumDelay, which keeps the screen up for
 * at least 2000 ms before startNewsActivity. The fields screenShownTime, launchStarted, paused and
 * alertDialog carry state between these callbacks.
 */
package net.lantetix.phone.app.view.activity

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.AlertDialog
import android.app.Dialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import net.lantetix.module.common.extensions.fromHtml
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.module.common.utils.EtFileUtils
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.R
import net.lantetix.phone.app.model.repository.repositories.ILauncherScreenRepository
import net.lantetix.phone.app.model.state.LiveState
import net.lantetix.phone.app.view.service.cloudmessage.CMPrefManager
import net.lantetix.phone.app.view.viewmodel.ILauncherViewModel
import net.lantetix.phone.app.view.viewmodel.impl.LauncherViewModel
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.database.dao.HaveReadDao
import net.lantetix.phone.database.dao.ListNewsDao
import net.lantetix.phone.database.dao.ListVideoDao
import net.lantetix.phone.flavor.shortcuts.FlavorShortcutsProvider
import net.lantetix.phone.helper.AppLaunchPermissionHelper
import net.lantetix.phone.helper.EtCacheHelper
import net.lantetix.phone.helper.MoodIconHelper
import net.lantetix.phone.kotlin.extension.startActivityWithoutException
import net.lantetix.phone.module.CMRegistrar
import net.lantetix.phone.module.EtDialogManager
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MainHelper
import net.lantetix.phone.module.audio.AudioPvManager
import net.lantetix.phone.module.audio.IAudioServiceConnection
import net.lantetix.phone.module.imageloader.EtImageLoader
import net.lantetix.phone.utils.CookieUtil
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.EtComscoreUtils
import net.lantetix.phone.utils.EtIntent
import net.lantetix.phone.utils.EtNewsAdUtils
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.utils.InstallReferrerUtils
import net.lantetix.phone.widget.BaseImageViewTarget
import net.lantetix.phone.widget.instantlog.LauncherLogView
import net.lantetix.phone.widget.shortcuts.Shortcuts
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * Subclasses can override allowQuickStart, launchType and startNewsActivity to skip the launcher
 * screen or change how the next page is entered.
 */
open class Main : AppCompatActivity() {
    internal val logTag = Main::class.java.simpleName
    /**
     * The background is first and the foreground second. Both showDefaultImages and the fallback
     * for a failed cached image use this pair.
     */
    private val defaultImageResIds = Pair(
        R.drawable.main_bg_launcher_default_background,
        R.drawable.main_bg_launcher_default_foreground
    )

    /**
     * Koin resolves the dependency on the first read of value, not when the activity is
     * constructed.
     */
    private val preferenceLazy = inject<IEtPreference>()
    val etPreference: IEtPreference get() = preferenceLazy.value

    private val haveReadDaoLazy = inject<HaveReadDao>()
    private val listNewsDaoLazy = inject<ListNewsDao>()
    private val listVideoDaoLazy = inject<ListVideoDao>()
    internal val listVideoDao get() = listVideoDaoLazy.value

    private val appDataLazy = inject<IEtAppData>()

    /**
     * Cancelled in onDestroy, so work started here (audio page views, preference clearing) stops
     * when the activity is destroyed.
     */
    private val scope = MainScope()

    internal val ga4MainHelperLazy = lazy { Ga4MainHelper() }
    private val audioPvManagerLazy = lazy { AudioPvManager(scope) }

    /**
     * Assigned in onCreate before any observer or lifecycle callback reads it. onStart, onPause
     * and the permission callback all depend on that order.
     */
    internal lateinit var launcherViewModel: ILauncherViewModel

    /**
     * Holds at most one update or error dialog. Each new one dismisses the previous, and onPause
     * and onDestroy dismiss it.
     */
    internal var alertDialog: AlertDialog? = null
    private var rationaleDialog: Dialog? = null
    var launcherLogView: LauncherLogView? = null
    /**
     * Stays 0 until the screenSource observer has handled a source. runNextAfterMinimumDelay does
     * nothing while it is 0.
     */
    private var screenShownTime = 0L
    /**
     * Set by startLaunchFlow. Once it is true, every later onStart skips the permission check and
     * goes straight to the main page.
     */
    private var launchStarted = false
    /**
     * True from onPause until onResume, or until the error dialog is dismissed. When onStart sees
     * it true, the launch flow starts without a permission check.
     */
    private var paused = false
    /**
     * Created only when the launcher screen is shown. While it is null, screen image loading and
     * showDefaultImages do nothing.
     */
    private var imageLoader: EtImageLoader? = null
    internal var permissionHelper: AppLaunchPermissionHelper? = null

    /**
     * Rationale dialogs exist only for coarse location and post notifications. Any other
     * permission gets no dialog from this callback.
     */
    private val permissionCallback = object : AppLaunchPermissionHelper.PermissionResult {
        override fun onShowRationale(permission: String, positiveAction: () -> Unit, negativeAction: () -> Unit) {
            when (permission) {
                ACCESS_COARSE_LOCATION -> {
                    // The dialog is not cancelable, so the user must choose one of the two
                    // buttons, each of which hands control back to the helper. onDestroy dismisses
                    // it if it is still open.
                    rationaleDialog = EtDialogManager.createAlertDialogBuilder(this@Main)
                        .setCancelable(false)
                        .setMessage(R.string.dlg_msg_perm_explanation)
                        .setNegativeButton(R.string.dlg_btn_permission_skip) { _, _ -> negativeAction() }
                        .setPositiveButton(R.string.dlg_btn_permission_allow) { _, _ -> positiveAction() }
                        .show()
                }
                POST_NOTIFICATIONS -> {
                    rationaleDialog = EtDialogManager.createAlertDialogBuilder(this@Main)
                        .setCancelable(false)
                        .setMessage(R.string.permission_msg_rationale_post_notification)
                        .setNegativeButton(R.string.dlg_btn_permission_skip) { _, _ -> negativeAction() }
                        .setPositiveButton(R.string.dlg_btn_permission_allow) { _, _ -> positiveAction() }
                        .show()
                }
            }
        }

        // When the helper reports that the permission stage is complete, the launch flow begins.
        override fun onCompleted() {
            startLaunchFlow()
        }
    }

    /**
     * With the default false, the launcher screen is shown, data is requested and expired data is
     * deleted. Returning true skips all three and enters the main page at once.
     */
    open fun allowQuickStart(): Boolean = false
    open val launchType: Int
        get() = 0
    open val isExternalLaunch: Boolean
        get() = false

    /**
     * Hands off to the view model. The pageState observer in onCreate then reacts to the page the
     * view model picks.
     */
    open fun startNewsActivity(checkRenewVersion: Boolean) {
        launcherViewModel.enterMainPage(checkRenewVersion)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With edge-to-edge support, insets get the default handling. Otherwise the legacy flags
        // lay the content out under the status bar with a translucent status bar colour.
        if (EtAppController.isEdgeToEdgeSupported(applicationContext)) {
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
                ViewCompat.onApplyWindowInsets(view, insets)
            }
        } else {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar_alpha_mask)
        }
        setContentView(R.layout.main)

        // This development option adds a log overlay on the content root and runs its coroutine in
        // lifecycleScope. The overlay also changes how page state 3 proceeds.
        if (preferenceLazy.value.develop().devLauncherLog) {
            LauncherLogView(this).let { newView ->
                newView.attachTo(findViewById<ViewGroup>(android.R.id.content))
                launcherLogView = newView
            }
            lifecycleScope.launch { mainLauncherLogCoroutine(this@Main) }
        }

        // The ShowLauncherScreen flag set here is read just below to decide whether a screen
        // repository and an image loader are created.
        val arguments = intent.extras ?: Bundle(1)
        if (allowQuickStart()) {
            arguments.putBoolean("net.lantetix.phone.ShowLauncherScreen", false)
        } else {
            arguments.putBoolean("net.lantetix.phone.ShowLauncherScreen", true)
            imageLoader = EtImageLoader.with(this)
        }
        // The parameters are the log tag and, when the launcher screen is shown, its repository
        // (null otherwise).
        val launcherScreenRepository = if (arguments.getBoolean("net.lantetix.phone.ShowLauncherScreen", true)) {
            // When the cache directory path is unavailable, an empty string is passed to the
            // repository.
            val cacheDirPath = EtCacheHelper.getLaunchScreenCacheDirPath(applicationContext) ?: ""
            getKoinScope().get<ILauncherScreenRepository> { parametersOf(cacheDirPath) }
        } else {
            null
        }
        // The view model receives its log tag and the repository, which is null during a quick
        // start.
        launcherViewModel = getKoinScope().get<LauncherViewModel> {
            parametersOf("LauncherViewModel", launcherScreenRepository)
        }

        // States 1, 2 and 3 lead to the update dialog, a network error dialog and a system error
        // dialog. Any other value is ignored.
        launcherViewModel.alertState.observe(this) {
            when (it) {
                1 -> {
                    // Without an app config, state 1 shows nothing.
                    launcherViewModel.appConfig?.let { configBean ->
                        val appConfigMessage: Spanned = configBean.forceUpdateMsg.fromHtml()
                        // Audio playback is stopped and the service disconnected before the update
                        // dialog appears.
                        val connection = getKoinScope().get<IAudioServiceConnection>()
                        if (connection.isConnected.value == true) {
                            connection.stop()
                            connection.disconnect()
                        }
                        val dialogView = layoutInflater.inflate(R.layout.renew_msg, null, true)

                        val updateMsgText = dialogView.findViewById<TextView>(R.id.renew_update_msg_text)
                        val prefsCheckBox = dialogView.findViewById<CheckBox>(R.id.renew_pref_checkbox)
                        // Shows the current-version label, then the version string, then the
                        // config message on a new line.
                        updateMsgText.text = String.format("%s：%s\n%s", getString(R.string.renew_current_version), "6.6.0", appConfigMessage)
                        val builder = EtDialogManager.createAlertDialogBuilder(this)
                            .setTitle(R.string.renew_title)
                            .setView(dialogView)
                            .setCancelable(false)
                            .setPositiveButton(R.string.renew_btn_positive) { _, _ ->
                                val storeIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                                startActivityWithoutException(logTag, storeIntent)
                                finish()
                            }
                        // When remind-update is on, a negative button is added and the checkbox
                        // gets a listener. Otherwise the checkbox is hidden, and the dialog, which
                        // is not cancelable, has only the update button.
                        if (configBean.isRemindUpdate) {
                            builder.setNegativeButton(R.string.renew_btn_negative, MainDialogClickListener(this, 0))
                            prefsCheckBox.setOnCheckedChangeListener(RenewPrefToggleListener(this, configBean))
                        } else {
                            prefsCheckBox.visibility = View.GONE
                        }
                        // Dismisses any earlier dialog so that two dialogs never stack.
                        alertDialog?.dismiss()
                        alertDialog = builder.create()
                        alertDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        alertDialog?.show()
                    }
                }
                2 -> showErrorDialog(true)
                3 -> showErrorDialog(false)
            }
        }

        // For REMOTE or CACHE, the cached image pair is loaded. For RESOURCE, or when there is no
        // cache path, the default images are shown. In every non-null case, screenShownTime is
        // recorded once the loads start, not when the images appear.
        launcherViewModel.screenSource.observe(this) {
            it ?: return@observe
            val bgView = findViewById<ImageView>(R.id.bg)
            val fgView = findViewById<ImageView>(R.id.fg)
            when (it) {
                ILauncherScreenRepository.ScreenSource.REMOTE,
                ILauncherScreenRepository.ScreenSource.CACHE -> {
                    val cachePath = launcherViewModel.screenCachePath
                    if (cachePath != null) {
                        imageLoader?.let { loader ->
                            val options = RequestOptions()
                                .fitCenter()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            // Both slots start as this placeholder. A successful load replaces it
                            // with the image, and a failed load sets null. Example: bg succeeds,
                            // so bg holds an image and fg is still the placeholder, and nothing is
                            // shown yet. Then fg succeeds and both are shown. If fg had failed
                            // instead, fg is null and the fallback branch runs.
                            val defaultDrawable = ColorDrawable()
                            var bgDrawable: Drawable? = defaultDrawable
                            var fgDrawable: Drawable? = defaultDrawable
                            // Once the images are shown or the fallback has run, later callbacks
                            // only update the local drawables and change nothing on screen.
                            var remoteSourceApplied = false

                            // Each load reports here. Its path decides the slot: the first path of
                            // the pair is the background and any other path is the foreground.
                            fun onScreenImageLoaded(path: String, resource: Drawable?) {
                                if (path == cachePath.first) bgDrawable = resource else fgDrawable = resource
                                if (remoteSourceApplied) {
                                    return
                                }
                                val currentBgDrawable = bgDrawable
                                val currentFgDrawable = fgDrawable
                                if (currentBgDrawable != null && currentFgDrawable != null) {
                                    // Waits until both images are loaded.
                                    if (currentBgDrawable != defaultDrawable && currentFgDrawable != defaultDrawable) {
                                        bgView.setImageDrawable(currentBgDrawable)
                                        fgView.setImageDrawable(currentFgDrawable)
                                        // Animated drawables such as GIFs do not play until
                                        // started explicitly.
                                        if (currentBgDrawable is Animatable) {
                                            currentBgDrawable.start()
                                        }
                                        if (currentFgDrawable is Animatable) {
                                            currentFgDrawable.start()
                                        }
                                        remoteSourceApplied = true
                                    }
                                } else {
                                    // A cached image failed to load: show the defaults and fetch the screen from remote.
                                    val (defaultBgRes, defaultFgRes) = defaultImageResIds
                                    bgView.setImageResource(defaultBgRes)
                                    fgView.setImageResource(defaultFgRes)
                                    // Both cached files are cleared and a remote fetch is started
                                    // with the URLs from the current app config.
                                    launcherViewModel.clearCache(cachePath.first, cachePath.second)
                                    val bgUrl = appDataLazy.value.configBean.launcherBgUrl
                                    val fgUrl = appDataLazy.value.configBean.launcherImgUrl
                                    launcherViewModel.requestRemoteScreen(bgUrl, fgUrl)
                                    remoteSourceApplied = true
                                }
                            }

                            // GIFs are loaded with Coil and all other files with Glide
                            // (fit-center, RESOURCE disk cache). Neither target sets its view
                            // itself, so onScreenImageLoaded can show both images together.
                            fun loadScreenImage(path: String) {
                                val view = if (path == cachePath.first) bgView else fgView
                                if (EtFileUtils.isAnimationGif(path)) {
                                    val target = CacheCoilImageTarget(view)
                                    target.handleResource = { resource -> onScreenImageLoaded(path, resource) }
                                    val request = ImageRequest.Builder(this)
                                        .data(File(path))
                                        .target(target)
                                        .build()
                                    Coil.imageLoader(applicationContext).enqueue(request)
                                } else {
                                    val target = CacheGlideImageTarget(view)
                                    target.handleResource = { resource -> onScreenImageLoaded(path, resource) }
                                    loader.load(path)
                                        .apply(options)
                                        .into(target)
                                }
                            }

                            // Both loads start here and may finish in either order.
                            // onScreenImageLoaded copes with either order.
                            loadScreenImage(cachePath.first)
                            loadScreenImage(cachePath.second)
                        }
                    } else {
                        showDefaultImages(bgView, fgView)
                    }
                }
                ILauncherScreenRepository.ScreenSource.RESOURCE -> {
                    showDefaultImages(bgView, fgView)
                }
            }

            // Starts the minimum display time. If data loading has already finished, the check
            // below may move on right away.
            screenShownTime = System.currentTimeMillis()
            runNextAfterMinimumDelay()
        }

        // Page 0 is the first open: the first-open flag is cleared, first-open events are logged,
        // and the member launch intent is started carrying a MainPageActivity intent. Pages 1 and
        // 2 open their activities. Each of these three ends the whole task with finishAffinity.
        launcherViewModel.pageState.observe(this) {
            it ?: return@observe
            EtLog.cd(logTag, "[handlePageStateChanged] pageIndex $it")
            when (it) {
                0 -> {
                    preferenceLazy.value.app().isFirstOpenApp = false
                    GATracker.easySend(getString(R.string.ga_action_first_open_app))
                    ga4MainHelperLazy.value.logEventFirstOpen()

                    val intent = EtIntent.createMemberLaunchIntent(this, 0)
                        .also {
                            // The live state copy from buildLiveState goes to MainPageActivity
                            // through this nested intent.
                            val closeLaunchIntent = Intent(this, MainPageActivity::class.java)
                                .putExtra("net.lantetix.phone.LiveState", buildLiveState())
                            it.putExtra("net.lantetix.phone.CloseLaunchIntent", closeLaunchIntent)
                        }
                    startActivityWithoutException(logTag, intent)
                    finishAffinity()
                }
                1 -> {
                    val intent = Intent(this, FavoriteChannelActivity::class.java)
                        .setPackage("net.lantetix.phone")
                        .putExtra("net.lantetix.phone.HardwareBackToParent", true)
                    startActivityWithoutException(logTag, intent)
                    finishAffinity()
                }
                2 -> {
                    val intent = Intent(this, PushShowcaseActivity::class.java)
                    startActivityWithoutException(logTag, intent)
                    finishAffinity()
                }
                3 -> {
                    val confirmButtonAction: () -> Unit = { MainLaunchLambda(this, 0)() }
                    // With the log overlay attached, the next step waits for its confirm button.
                    // Otherwise it runs at once.
                    launcherLogView?.setupConfirmButton(confirmButtonAction) ?: confirmButtonAction()
                }
                else -> {}
            }
        }

        // With no stored registration id, a full cloud messaging registration runs. Otherwise the
        // existing id is sent to the server along with the user's push setting.
        launcherViewModel.apiList.observe(this) {
            it ?: return@observe
            val registrationId = CMPrefManager.getRegistrationId()
            if (TextUtils.isEmpty(registrationId)) {
                EtNonFatalLog.log023_InitCMRegistrar()
                CMRegistrar.registerCM(this)
            } else {
                val enablePush = preferenceLazy.value.push().pushNotification
                CMRegistrar(this).registerCMOnServer(registrationId, enablePush)
            }
        }

        // The screenSource observer also calls this check. Only the second of the two events
        // passes it, because it needs both the finished flag and a shown time.
        launcherViewModel.loadingDataFinished.observe(this) {
            it ?: return@observe
            if (it) runNextAfterMinimumDelay()
        }

        // Requesting the cached screen is what eventually sets screenSource and starts the image
        // loading above.
        launcherViewModel.requestCacheScreen()
        launcherViewModel.requestEncryptAdId()

        EtNewsAdUtils.encryptDeviceId(this)

        // 處理啟動 intent 帶入的 referrer
        intent.getStringExtra(CAMPAIGN_REFERRER)?.let { url ->
            GATracker.sendGACampaign(SCREEN_LABEL, url)
            EtNonFatalLog.log083_AppLaunchIntentReferrerUrl(url)
            EtLog.d(logTag, "[onCreate] referrer $url")
        }

        preferenceLazy.value.coverAd().editor.clear()
        launcherViewModel.deleteExpiredMoodRecords()

        // During a quick start, news deletion is marked complete at once and no database cleanup
        // runs.
        if (allowQuickStart()) {
            launcherViewModel.deleteAllNewsCompleted.value = true
            EtLog.cd(logTag, "[removeExpiredData] skip delete db")
        } else {
            launcherViewModel.clearExpiredCache(this)

            EtLog.cd(logTag, "[removeExpiredData] Start deleting db")

            // Fire-and-forget deletion on the IO scheduler, with no result or error handler.
            haveReadDaoLazy.value.deleteExpired()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe()

            // Success and error both set deleteAllNewsCompleted, so a failed deletion does not
            // hold up the launch.
            listNewsDaoLazy.value
                .deleteAllNews()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ::onDeleteAllNewsError, onComplete = ::onDeleteAllNewsSuccess)

            // onCompletion sits upstream of catch, so it runs on both success and failure. On
            // failure, catch then logs the error and sets the same flag again.
            flow<Unit> { mainClearVideoCoroutine(this@Main) }
                .onCompletion { onClearVideoCompleted() }
                .catch { error -> onClearVideoError(error) }
                .launchIn(lifecycleScope)

            preferenceLazy.value.app().isTabMessageShown = false
            preferenceLazy.value.app().videoGestureToast = false
            // Runs in the activity's own scope, so destroying the activity cancels it.
            scope.launch { MainClearPrefDataSuspendLambda(this@Main).invoke(this) }

            appDataLazy.value.apply {
                setPopularSearchBean(null)
                setCEventTabList(null)
            }

            // Only on version O and later. The beacon notification channel is deleted if it
            // exists, and any exception is logged instead of thrown.
            if (EtEnvironment.isAtLeastVersionO) {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                notificationManager?.run {
                    val channelId = getString(R.string.notification_channel_id_beacon)
                    try {
                        getNotificationChannel(channelId)?.let {
                            deleteNotificationChannel(channelId)
                        }
                    } catch (e: Exception) {
                        EtLog.e(logTag, "[removeBeaconNotificationChannelIfNeeded] remove beacon channel failed, channel id:$channelId exception:$e")
                    }
                }
            }
        }

        audioPvManagerLazy.value.sendGa4PlayCount()

        InstallReferrerUtils.check(this)

        EtComscoreUtils.initSdk(applicationContext)

        Shortcuts.enable(this, FlavorShortcutsProvider.list)

        // Created after the view model, because its callback calls startLaunchFlow, which uses the
        // view model.
        permissionHelper = AppLaunchPermissionHelper(this, permissionCallback)
        lifecycleScope.launch { mainPermissionStageCoroutine(this@Main) }
    }

    /**
     * Releases the overlay, removes the insets listener, dismisses both dialogs, releases the
     * helper and cancels the scope. Cancelling the scope stops any audio and preference work still
     * running in it.
     */
    override fun onDestroy() {
        super.onDestroy()
        launcherLogView?.release()
        launcherLogView = null
        if (EtAppController.isEdgeToEdgeSupported(applicationContext)) {
            ViewCompat.setOnApplyWindowInsetsListener(window.decorView, null)
        }

        alertDialog?.dismiss()
        rationaleDialog?.dismiss()
        permissionHelper?.release()
        scope.cancel()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Later reads of intent see the newest launch intent instead of the first one.
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // Stops expired-cache clearing while the activity is paused. Any open dialog is also
        // dismissed, so it is gone when the user returns.
        launcherViewModel.cancelClearExpiredCache()
        alertDialog?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    /**
     * Cookies are synced on every start.
     */
    override fun onStart() {
        super.onStart()
        CookieUtil.sync(CookieUtil.getCookieMap(this, CookieUtil.SYNC_TYPE.DEFAULT))

        // After the launch has started, entering the main page is posted to the main looper, so it
        // runs after onStart returns. paused is still true on any return from the background
        // because onResume follows onStart, so that case also skips the permission check.
        if (launchStarted) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() = startNewsActivity(true)
            })
        } else if (permissionHelper?.hasSelfPermissions(this, requiredPermissions) == true || paused) {
            startLaunchFlow()
        } else {
            permissionHelper?.checkPermissions(this, requiredPermissions)
        }
    }

    /**
     * Does nothing when there is no image loader, as in a quick start.
     */
    private fun showDefaultImages(bgView: ImageView, fgView: ImageView) {
        // Shows the default background from resources.
        val loader = imageLoader ?: return
        val options = RequestOptions()
            .fitCenter()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        val (defaultBgRes, defaultFgRes) = defaultImageResIds
        loader.load(defaultBgRes).apply(options).into(bgView)
        loader.load(defaultFgRes).apply(options).into(fgView)
    }

    /**
     * Either this or the error handler below ends the news deletion step.
     */
    private fun onDeleteAllNewsSuccess() {
        launcherViewModel.deleteAllNewsCompleted.value = true
    }

    private fun onDeleteAllNewsError(error: Throwable) {
        launcherViewModel.deleteAllNewsCompleted.value = true
    }

    private fun onClearVideoCompleted() {
        launcherViewModel.deleteAllVideosCompleted.value = true
    }

    private fun onClearVideoError(error: Throwable) {
        EtLog.e(logTag, "[onClearVideoError] e:$error")
        launcherViewModel.deleteAllVideosCompleted.value = true
    }

    /**
     * launchStarted is set first, so any later onStart goes straight to the main page. A quick
     * start refreshes point tasks where supported and enters the main page. Otherwise the mood
     * icons are reset and data is requested for launchType.
     */
    private fun startLaunchFlow() {
        launchStarted = true
        if (allowQuickStart()) {
            if (EtAppController.isEtTaskSupported()) {
                launcherViewModel.refreshPointTasks()
            }
            startNewsActivity(true)
        } else {
            MoodIconHelper.setMoodIconList(listOf())
            launcherViewModel.requestData(launchType)
        }
    }

    /**
     * Enforces a 2000 ms minimum display. Example: the screen is shown at t=0 and data finishes at
     * t=500, so the gap is 500 and a recheck is posted after 1500 ms. At t=2000 the gap is 2000
     * and the main page opens. The check stops if the activity is finishing or below STARTED.
     */
    private fun runNextAfterMinimumDelay() {
        if (isFinishing || !lifecycle.isAtLeastStarted()) {
            return
        }

        if (launcherViewModel.loadingDataFinished.value == true && screenShownTime != 0L) {
            val timeGap = System.currentTimeMillis() - screenShownTime
            if (timeGap < 2000L) {
                EtLog.d(logTag, "[checkTimerAndRunNext] timeGap $timeGap, postDelayed")
                Handler(mainLooper).postDelayed(object : Runnable {
                    override fun run() = runNextAfterMinimumDelay()
                }, 2000L - timeGap)
            } else {
                startNewsActivity(true)
            }
        }
    }

    /**
     * Replaces any open dialog with a non-cancelable error dialog that has a reload button.
     * Dismissing it clears paused.
     */
    private fun showErrorDialog(isNetworkError: Boolean) {
        alertDialog?.dismiss()
        val builder = EtDialogManager.createAlertDialogBuilder(this)

        if (isNetworkError) {
            builder.setTitle(R.string.dlg_title_network_error).setMessage(R.string.dlg_msg_network_error)
        } else {
            builder.setTitle(R.string.dlg_title_system_error).setMessage(R.string.dlg_msg_system_error)
        }
        builder
            .setCancelable(false)
            .setPositiveButton(R.string.dlg_btn_reload, MainDialogClickListener(this, 1))

        alertDialog = builder.create().apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setOnDismissListener { paused = false }
            show()
        }
    }

    /**
     * Copies the current live state with its first argument set to false. Living keeps its sort
     * value. A null value or any other state gives null.
     */
    internal fun buildLiveState(): LiveState? = when (val state = launcherViewModel.liveState.value) {
        is LiveState.Living -> LiveState.Living(false, state.sort)
        is LiveState.None -> LiveState.None(false)
        else -> null
    }

    companion object {
        private const val CAMPAIGN_REFERRER = "referrer"
        private const val SCREEN_LABEL = "Home Screen"

        /**
         * Post notifications is requested only on version T and later. Location is always
         * requested.
         */
        private val requiredPermissions = if (EtEnvironment.isAtLeastVersionT()) {
            listOf(ACCESS_COARSE_LOCATION, POST_NOTIFICATIONS)
        } else {
            listOf(ACCESS_COARSE_LOCATION)
        }
    }

    /**
     * Glide target that never shows the image (setResource does nothing). It hands the drawable,
     * or null on failure or clear, to handleResource, and a clear also empties the view.
     */
    class CacheGlideImageTarget(imageView: ImageView) : BaseImageViewTarget<ImageView, Drawable>(imageView) {
        var handleResource: ((Drawable?) -> Unit)? = null

        override fun setResource(resource: Drawable?) {
            // no op
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            handleResource?.invoke(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            handleResource?.invoke(null)
        }

        override fun onResourceCleared(placeholder: Drawable?) {
            handleResource?.invoke(null)

            view.setImageDrawable(null)
        }
    }

    /**
     * Coil target whose overrides do not show the result on the view. Success passes the drawable
     * to handleResource. An error or lifecycle destroy passes null, which the screen code treats
     * as a failed load.
     */
    class CacheCoilImageTarget(imageView: ImageView) : ImageViewTarget(imageView) {
        var handleResource: ((Drawable?) -> Unit)? = null

        override fun onDestroy(owner: LifecycleOwner) {
            handleResource?.invoke(null)
        }

        override fun onError(error: Drawable?) {
            handleResource?.invoke(null)
        }

        override fun onSuccess(result: Drawable) {
            handleResource?.invoke(result)
        }
    }
}
