package net.lantetix.phone.module.analytics

import android.app.Application
import androidx.fragment.app.FragmentActivity

/**
 * Implementations are registered as activity lifecycle callbacks, so a resume can flush the
 * screens queued for that activity.
 */
interface IPendingAnalyticsEventSender : Application.ActivityLifecycleCallbacks {
    /**
     * Allows caller to queue a screen event to be sent after specific activity has resumed.
     *
     * Note:
     * The [consumeScreen] passed into the constructor should take care of sending
     * the event given [activity] and [screenName].
     *
     * @param activity activity of which resumed event would trigger this sending
     * @param screenName as stated, user screen name string
     */
    fun setPendingScreen(activity: FragmentActivity, screenName: String)
}
