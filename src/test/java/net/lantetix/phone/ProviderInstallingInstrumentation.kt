package net.lantetix.phone

import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import com.comscore.Analytics
import com.comscore.HostConfiguration
import newsapi.standin.NewsApiStandIn
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * Host shim (registered in robolectric.properties): Android creates the manifest's content providers before
 * Application.onCreate, which Robolectric leaves out by default. The app needs that order: FirebaseInitProvider
 * initialises FirebaseApp, which EtApplication.onCreate uses.
 * Before that it gives the device an ANDROID_ID, as every device has, gives comScore's Analytics the host's
 * configuration (com.comscore.HostConfiguration, which keeps the configurations that comScore's native core keeps on a
 * device), and installs the default uncaught-exception
 * handler that Crashlytics then wraps (so Crashlytics hands on to it instead of calling System.exit): it prints the
 * exception as the JVM does, and one reported on the app's main thread (an Rx error or a failed coroutine on the main
 * thread, which Android's own handler turns into a crash) is thrown on as [AppCrash], so that it fails the test or the
 * start command that caused it.
 */
@Implements(Instrumentation::class)
class ProviderInstallingInstrumentation : ShadowInstrumentation() {

    @Implementation
    fun callApplicationOnCreate(app: Application) {
        // each test starts a new process on a device: the Koin context of an earlier test in this JVM is not its own
        org.koin.core.context.GlobalContext.stopKoin()
        // the app forms its API base before a test's first line runs: the news API stand-in is up by then
        System.setProperty(NewsApiStandIn.PROPERTY,
            if (System.getProperty("standin") == "off") NewsApiStandIn.unusedBaseUrl() else NewsApiStandIn.start())
        // every device has an ANDROID_ID (Robolectric's has none): the app sends it as its device id
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e0c3d9b7f2468")
        // comScore keeps its configurations in its native core, which only a device loads: the host's configuration keeps them
        ReflectionHelpers.setStaticField(Analytics::class.java, "a", HostConfiguration())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            generateSequence(e) { it.cause }.filterIsInstance<AppCrash>().firstOrNull()?.let { throw it }
            if (previous != null) previous.uncaughtException(thread, e)
            else { System.err.print("Exception in thread \"${thread.name}\" "); e.printStackTrace() }
            if (thread == Looper.getMainLooper().thread) throw AppCrash(thread, e)
        }
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        providers.sortedByDescending { it.initOrder }.forEach { info ->
            (Class.forName(info.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(app, info)
        }
        reflector(InstrumentationReflector::class.java, realObject).callApplicationOnCreate(app)
    }

    @ForType(Instrumentation::class)
    interface InstrumentationReflector {
        @Direct
        fun callApplicationOnCreate(app: Application)
    }
}

/** The app crashed: an uncaught exception on its main thread. */
class AppCrash(thread: Thread, cause: Throwable) : AssertionError("The app crashed: exception in thread \"${thread.name}\": $cause", cause)
