/*
 * Sends Firebase Analytics events and screen views through an analytics instance that initialize
 * creates. Every call reads firebaseAnalytics through a null check, so all tracking calls do
 * nothing until initialize has created it. Screen reports depend on the activity lifecycle: a
 * resumed activity is reported at once and a started one through a main-thread post. An activity
 * in an earlier state is handed to PendingAnalyticsEventSender, which later calls back into
 * consumePendingScreen.
 */
package net.lantetix.phone.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics
import net.lantetix.module.common.extensions.isAtLeastResumed
import net.lantetix.module.common.extensions.isAtLeastStarted
import net.lantetix.phone.common.constant.EtGaConst
import net.lantetix.phone.module.analytics.PendingAnalyticsEventSender

object FaTracker {

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private val pendingAnalyticsSender = PendingAnalyticsEventSender( FaTracker::consumePendingScreen)
    private val mainHandler = Handler(Looper.getMainLooper())

    // Reports the pending screen, then clears the current screen
    internal fun consumePendingScreen(activity: Activity, screenName: String) {
        // Setting the screen and then setting null right after records a single screen view and
        // leaves no current screen active.
        firebaseAnalytics?.setCurrentScreen(activity, screenName, null)
        firebaseAnalytics?.setCurrentScreen(activity, null, null)
    }

    fun initialize(application: Application) {
        // The instance and lifecycle callbacks are set up only when isFeatureGa4TrackingDisabled
        // returns true; otherwise firebaseAnalytics stays null.
        if (EtAppController.isFeatureGa4TrackingDisabled()) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(application)
            application.registerActivityLifecycleCallbacks(pendingAnalyticsSender)
        }
    }

    fun logCustomEvent(event: String, bundle: Bundle) {
        firebaseAnalytics?.logEvent(event, bundle)
    }

    fun logEvent(event: String, label: String? = null) {
        firebaseAnalytics?.run {
            // A capacity of two fits Category and the optional Label; a null label leaves only
            // Category.
            val bundle = Bundle(2).apply {
                putString("Category", EtGaConst.INSTANCE.getGA_CATEGORY())
                if (label != null) {
                    putString("Label", label)
                }
            }
            logEvent(event, bundle)
        }
    }

    @MainThread
    fun setCurrentScreen(activity: FragmentActivity, screenName: String) {
        if (firebaseAnalytics == null) {
            return
        }
        when {
            activity.lifecycle.isAtLeastResumed() -> {
                firebaseAnalytics?.setCurrentScreen(activity, screenName, null)
                // clean current screen
                firebaseAnalytics?.run {
                    setCurrentScreen(activity, null, null)
                }
            }

            activity.lifecycle.isAtLeastStarted() -> {
                // The posted call runs on a later turn of the main loop and only sets the screen,
                // without the null reset done in the resumed branch.
                mainHandler.post { firebaseAnalytics?.setCurrentScreen(activity, screenName, null) }
            }

            else -> {
                // Activities that are not yet started are queued with the sender registered in
                // initialize, which reports them through consumePendingScreen.
                pendingAnalyticsSender.setPendingScreen(activity, screenName)
            }
        }
    }
}
