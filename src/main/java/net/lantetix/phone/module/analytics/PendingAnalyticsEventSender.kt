/*
 * Queues screen names for each activity and passes them to consumeScreen once that activity
 * resumes, acting as lifecycle callbacks. Queues are keyed by the activity's hashCode. Resuming
 * replays the queue in insertion order and then clears it, while destroying the activity drops the
 * queue unsent.
 */
package net.lantetix.phone.module.analytics

import android.app.Activity
import android.os.Bundle
import android.util.SparseArray
import androidx.fragment.app.FragmentActivity

class PendingAnalyticsEventSender(
    private val consumeScreen: (pendingActivity: Activity, screenName: String) -> Unit
) : IPendingAnalyticsEventSender {

    private val pendingScreens = SparseArray<ArrayList<String>>()

    override fun setPendingScreen(activity: FragmentActivity, screenName: String) {
        // A missing key starts a new list; otherwise the name is appended. The list keeps
        // duplicates, so the same name queued twice is consumed twice.
        when (pendingScreens[activity.hashCode()]) {
            null -> {
                pendingScreens.put(activity.hashCode(), arrayListOf(screenName))
            }
            else -> {
                pendingScreens[activity.hashCode()]?.add(screenName)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // optional, no-op
    }

    override fun onActivityStarted(activity: Activity) {
        // optional, no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        pendingScreens.remove(activity.hashCode())
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // optional, no-op
    }

    override fun onActivityStopped(activity: Activity) {
        // optional, no-op
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // optional, no-op
    }

    override fun onActivityResumed(activity: Activity) {
        val activityHash = activity.hashCode()
        pendingScreens[activityHash]?.forEach { screenName ->
            consumeScreen(activity, screenName)
        }
        // Removing the list after the loop means a later resume sends nothing unless
        // setPendingScreen is called again.
        pendingScreens.remove(activityHash)
    }
}
