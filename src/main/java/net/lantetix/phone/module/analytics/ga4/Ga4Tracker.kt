/*
 * A singleton wraps Firebase Analytics and stays inert until initialize creates the client, which
 * it does only when the GA4 feature flag is not disabled. After that, screen views wait until the
 * activity is resumed, while plain events are sent at once with string-only parameters. If
 * initialize never ran, or the flag blocked it, no log call reaches Firebase.
 */
package net.lantetix.phone.module.analytics.ga4

import android.annotation.SuppressLint
import android.app.Application

import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder

import net.lantetix.phone.app.model.repository.api.LogGa4ApiModel

import net.lantetix.module.utils.utils.EtNonFatalLog
import net.lantetix.phone.app.model.repository.api.ILogGa4ApiModel
import net.lantetix.phone.utils.EtAppController

import timber.log.Timber

object Ga4Tracker {

    /**
     * Used to filter logs to Logcat
     */
    private val logTag = Ga4Tracker::class.java.simpleName

    private val logGa4ApiModel: ILogGa4ApiModel by lazy { LogGa4ApiModel() }

    /**
     * Stays null until initialize succeeds, and the ?.run guards in both log methods skip all work
     * while it is null.
     */
    private var analytics: FirebaseAnalytics? = null

    @SuppressLint("MissingPermission")
    fun initialize(application: Application) {
        if (EtAppController.isFeatureGa4TrackingDisabled().not()) {
            analytics = FirebaseAnalytics.getInstance(application)
        }
    }

    @MainThread
    fun logCurrentScreen(
        activity: FragmentActivity,
        screenName: String,
    ) {
        // A blank name is only reported as a non-fatal error; it is not rejected, and the screen
        // view is still logged with it.
        if (screenName.isBlank()) {
            val errMsg = "abnormal screenName = [$screenName]"
            EtNonFatalLog.log085_Ga4ScreenNullOrBlankScreen(errMsg)
        }

        analytics?.run {
            // The block is suspended until the activity is RESUMED and is bound to its lifecycle,
            // so the event is lost if the activity is destroyed first.
            activity.lifecycleScope.launchWhenResumed {
                Timber.tag(logTag).d("logCurrentScreen: [$screenName]")
                this@run.logEvent(
                    FirebaseAnalytics.Event.SCREEN_VIEW,
                    android.os.Bundle().apply { putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName) }
                )
            }
        }
    }

    fun logEvent(event: String, vararg gaData: Pair<String, String>) {
        analytics?.run {
            val builder = ParametersBuilder()
            // Every pair goes into one bundle, so a later duplicate key overwrites the earlier
            // value.
            for ((key, value) in gaData) {
                builder.param(key, value)
            }
            logEvent(event, builder.bundle)
        }
    }
}
