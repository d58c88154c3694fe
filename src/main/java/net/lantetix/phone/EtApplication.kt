/*
 * Sets up the whole app process: it starts Koin dependency injection, initialises analytics, crash
 * reporting, ads, notifications and image loading, and then reacts to activity lifecycle counts
 * reported by ActiveActivitiesTracker. The first activity becoming active or foreground triggers
 * refresh work such as member key extension, point tasks, advertising id and the resume ad. The
 * last one leaving triggers teardown and records when the app left. Rx subscriptions are kept in
 * fields so a refresh already in flight is not started twice. Registered trackers are notified
 * only after the application's own handling of each count change. Every injected property is lazy,
 * so none may be read before startKoin runs in onCreate.
 */
package net.lantetix.phone

import android.annotation.SuppressLint
import androidx.compose.runtime.internal.StabilityInferred
import androidx.multidex.MultiDex
import android.app.Activity
import android.app.Application
import android.content.Context
import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.android.gms.ads.MobileAds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.lantetix.module.common.utils.EtInitializeUtils
import net.lantetix.module.player.EtPlayerFactory
import net.lantetix.module.utils.EtEnvironment
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.model.repository.models.IFansTaskModel
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.models.impl.WeatherControl
import net.lantetix.phone.app.model.repository.repositories.IMemberXRepository
import net.lantetix.phone.app.model.repository.repositories.IPointTaskRepository
import net.lantetix.phone.app.view.activity.Main
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker
import net.lantetix.phone.app.view.tracker.ApplicationComponentCallbacks
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.common.etprovider.IEtMemberX
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.flavor.utils.FlavorGetUiUtils
import net.lantetix.phone.helper.EtSharedEvent
import net.lantetix.phone.helper.NotificationHelper
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker
import net.lantetix.phone.module.audio.IAudioServiceConnection
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import net.lantetix.phone.utils.AndroidAutoUtils
import net.lantetix.phone.utils.CrashlyticsUtils
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.DebugTools
import net.lantetix.phone.utils.EtAppController
import net.lantetix.phone.utils.GATracker
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter
import net.lantetix.phone.widget.interfaces.IAdController
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.ksp.generated.getModule
import net.lantetix.phone.common.etprovider.EtDaoModule
import net.lantetix.phone.di.koinOthersModule
import net.lantetix.phone.module.retrofit.EtRetrofitModule
import org.koin.core.parameter.parametersOf
import net.lantetix.phone.app.model.repository.repositories.IFbCommentRepository

@StabilityInferred(parameters = 0)
class EtApplication : Application(), IActivityTrackerSetter {

    /**
     * Serves as the log tag and is also passed as a Koin parameter when resolving
     * memberXRepository, weatherModel and IFbCommentRepository.
     */
    @JvmField
    val tag = "EtApplication"

    /**
     * Koin resolves this lazily on first access, which fails unless startKoin has already run in
     * onCreate.
     */
    val memberX: IEtMemberX by inject()

    val preference: IEtPreference by inject()

    val dmpClient: IEtDmpClient by inject()

    val appData: IEtAppData by inject()

    val memberXRepository: IMemberXRepository by inject { parametersOf(tag) }

    val pointTaskRepository: IPointTaskRepository by inject()

    val fansTaskModel: IFansTaskModel by inject()

    val weatherModel: IWeatherModel by inject { parametersOf(tag) }

    /**
     * Kept so refreshMember can skip starting a new extendKey chain while the previous one is
     * still undisposed.
     */
    private var memberSubscription: Disposable? = null

    private var advertisementSubscription: Disposable? = null

    /**
     * Null until isRunningTest first runs, after which it caches the Espresso check result.
     */
    private var runningTestFlag: AtomicBoolean? = null

    private var pointTaskSubscription: Disposable? = null

    /**
     * Stays null until onCreate creates it, and refreshFbCommentToken silently does nothing while
     * it is null.
     */
    private var appScope: CoroutineScope? = null

    /**
     * Set to true on the first 0→1 foreground transition and never cleared anywhere in this class.
     */
    private var appEnteredForeground = false

    override val isAppEnteredForeground: Boolean
        get() = appEnteredForeground

    /**
     * External listeners that receive every count change after the application's own handling.
     */
    private val trackers = ArrayList<ActiveActivitiesTracker.IActiveActivitiesTracker>()

    override fun addTrackers(tracker: ActiveActivitiesTracker.IActiveActivitiesTracker) {
        trackers.add(tracker)
    }

    override fun removeTrackers(tracker: ActiveActivitiesTracker.IActiveActivitiesTracker) {
        trackers.remove(tracker)
    }

    val audioServiceConnection: IAudioServiceConnection by inject()

    private val activeActivitiesTracker = object : ActiveActivitiesTracker.IActiveActivitiesTracker {
        override fun onActiveCountChanged(activity: Activity, old: Int, new: Int) {
            EtLog.cd(tag, "[onActiveCountChanged] from $old to $new")
            // Only the edge transitions act here: 0→1 clears the user-selected weather city, and
            // 1→0 dumps the player log, resets WeatherControl and disconnects the audio service.
            if (old == 0 && new == 1) {
                resetWeatherModel()
            } else if (old == 1 && new == 0) {
                EtPlayerFactory.dumpLog()
                WeatherControl.reset()
                audioServiceConnection.disconnect()
            }
            // Forwarded for every change, including ones such as 1→2 that the application ignores
            // itself.
            trackers.forEach { it.onActiveCountChanged(activity, old, new) }
        }

        override fun onForegroundCountChanged(activity: Activity, old: Int, new: Int) {
            EtLog.cd(
                tag,
                "[onForegroundCountChanged] from $old to $new, ${appData.configBean.activeUserExpiredTime}"
            )
            if (old == 0 && new == 1) {
                appEnteredForeground = true
                EtSharedEvent.sendEvent(EtSharedEvent.SharedEvent.AppToForeground)
                dmpClient.sendEntry()
                // While in the foreground the expiry is cleared to 0, and it is only set again
                // when the app leaves.
                appData.configBean.activeUserExpiredTime = 0L
                refreshAdvertisingId()
                refreshMember(activity)
                checkLaunchAd(activity)
                refreshPointTasks()
                refreshFbCommentToken()
            } else if (old == 1 && new == 0) {
                dmpClient.sendLeave()
                advertisementSubscription?.dispose()

                val now = DateTimeUtils.getCurrentTimeInMillis()
                // Worked example: if now is 1,000,000 ms, the expiry becomes 1,000,000 + 1,800,000
                // = 2,800,000 ms.
                val activeUserExpiredTime = now + 30.minutes.inWholeMilliseconds
                appData.configBean.activeUserExpiredTime = activeUserExpiredTime
                // The same timestamp is stored as the cover-ad pause time, so the expiry and the
                // pause time always agree.
                preference.coverAd().appPausedTime = now

                preference.app().videoPlayerShouldShowNetworkWarning = false
                preference.app().isChromeVersionDetected = false
            }

            trackers.forEach { it.onForegroundCountChanged(activity, old, new) }
        }
    }

    private fun checkLaunchAd(activity: Activity) {
        // Skipped under Espresso, and only activities implementing IAdController are asked for the
        // resume ad.
        if (!isRunningTest() && activity is IAdController) {
            activity.requestResumeAd()
        }
    }

    private fun refreshAdvertisingId() {
        val subscription = advertisementSubscription
        // Starts a fresh subscription only when none exists or the last one has finished or been
        // disposed, for example by the 1→0 foreground transition.
        if (subscription == null || subscription.isDisposed) {
            advertisementSubscription = get<IEtAppData>().advertisementId.subscribe()
        }
    }

    private fun refreshFbCommentToken() {
        appScope?.launch {
            get<IFbCommentRepository> { parametersOf(tag) }.requestFbCommentTokenIfNeeded(true)
        }
    }

    private fun refreshMember(activity: Activity) {
        // Main is excluded, so returning to Main never extends the member key here; a logged-out
        // user is skipped as well.
        val needRefresh = activity !is Main
        if (needRefresh && memberX.isLogin()) {
            val subscription = memberSubscription
            if (subscription == null || subscription.isDisposed) {
                // The chain extends the key, then fetches and stores member info, and emits the
                // extendKey result. Any failure in either step goes to onError and Crashlytics.
                memberSubscription =
                    memberXRepository.extendKey()
                        .flatMap { result ->
                            // Passes the extendKey result through once the member info is
                            // fetched and stored.
                            memberXRepository.memberInfo
                                .doOnSuccess { info -> memberX.setMemberInfo(info) }
                                .map { result }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onSuccess = {
                                val message = "extendKeyWithRefresh success"
                                EtLog.i(tag, message)
                                CrashlyticsUtils.recordLog(message)
                            },
                            onError = {
                                EtLog.e(tag, it)
                                CrashlyticsUtils.recordException(it)
                            }
                        )
            }
        }
    }

    private fun refreshPointTasks() {
        if (EtAppController.isEtTaskSupported()) {
            // Logged-in users load member tasks and others load the general task list. The field
            // is overwritten on each call without checking the previous subscription.
            pointTaskSubscription = when {
                memberX.isLogin() -> pointTaskRepository.memberTasks
                else -> pointTaskRepository.tasks
            }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onSuccess = { model ->
                        EtLog.d(tag, "[refreshPointTasks] loaded tasks: $model")
                    },
                    onError = { exception ->
                        EtLog.e(tag, exception)
                    }
                )
        }
    }

    private fun resetWeatherModel() {
        weatherModel.clearUserSelectedCity()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex.install must follow super.attachBaseContext because it needs the attached base
        // context.
        MultiDex.install(this)
    }

    /**
     * Synchronized so concurrent first callers cannot both probe the class. The result is computed
     * once and a missing Espresso class is logged and cached as false.
     */
    @Synchronized
    fun isRunningTest(): Boolean {
        var bool = runningTestFlag
        return if (bool == null) {
            bool = AtomicBoolean(
                try {
                    Class.forName("androidx.test.espresso.Espresso")
                    true
                } catch (e: ClassNotFoundException) {
                    EtLog.e(tag, e)
                    false
                }
            )
            runningTestFlag = bool
            bool.get()
        } else {
            bool.get()
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so code using the static appContext works during the rest
        // of onCreate.
        appContext = this

        startKoin {
            androidContext(this@EtApplication)
            // All four modules must be loaded here, before any injected property or get call below
            // is used.
            modules(KSPKoinModule().getModule(), EtRetrofitModule.getModule(), EtDaoModule().getModule(), koinOthersModule)
        }

        // Resolves the Retrofit API eagerly at startup instead of on first network use.
        get<IEtRetrofitApi>()
        appScope = MainScope()
        // The tracker object is not kept. Its constructor receives the application and the
        // listener that drives the refresh and teardown logic above.
        ActiveActivitiesTracker(this, activeActivitiesTracker)
        registerComponentCallbacks(ApplicationComponentCallbacks())

        GATracker.initialize(this)
        Ga4Tracker.initialize(this)
        GATracker.enableAdvertisingIdCollection(true)
        EtInitializeUtils.initCrashlytics()
        CrashlyticsUtils.setUserId(memberX)
        EtPreferenceMigration.run()
        // Records the previous and current version codes. A stored 0 sets previous to 6060000, a
        // stored 6060000 leaves previous unchanged, and any other value X sets previous to X.
        // Current then becomes 6060000 in every case.
        preference.app().run {
            val currentVer = currentAppVerCode
            when (currentVer) {
                0 -> {
                    previousAppVerCode = 6060000
                }
                6060000 -> {}
                else -> {
                    previousAppVerCode = currentVer
                }
            }
            currentAppVerCode = 6060000
            EtLog.ci(tag, "[recordAppVerCode] online-release, $previousAppVerCode to $currentAppVerCode")
        }

        NotificationHelper.initialize(this)

        // With a global handler set, RxJava sends undeliverable errors here for Crashlytics
        // instead of rethrowing them.
        RxJavaPlugins.setErrorHandler { throwable ->
            CrashlyticsUtils.recordException(throwable)
        }

        FlavorGetUiUtils.initGsSdk(this@EtApplication)

        if (EtAppController.isGMAWebViewSupported()) {
            // Runs on its own IO scope, not appScope, so ads initialisation does not block
            // onCreate.
            CoroutineScope(Dispatchers.IO).launch {
                MobileAds.initialize(this@EtApplication)
            }
        }

        DebugTools.initialize(this)

        Coil.setImageLoader(
            ImageLoader.Builder(this)
                .components {
                    // Android P and newer decode animated images with ImageDecoderDecoder, and
                    // older versions fall back to GifDecoder.
                    if (EtEnvironment.isAtLeastVersionP()) {
                        add(ImageDecoderDecoder.Factory())
                    } else {
                        add(GifDecoder.Factory())
                    }
                }
                .build()
        )

        AndroidAutoUtils.initCarConnection(this)

        // Runs last among the injected components, after Koin and the other initialisers are
        // ready.
        fansTaskModel.init()

        EtLog.ci(tag, "First launch")
    }

    companion object {

        /**
         * lateinit, so reading it before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
    }
}
