/*
 * Turns activity-tracker callbacks into coroutine channel signals: each rise in the
 * active-activity count sends one Unit through the producer scope, while foreground count changes
 * are ignored.
 */
package net.lantetix.phone.kotlin.extension

import android.app.Activity
import kotlinx.coroutines.channels.ProducerScope
import net.lantetix.phone.app.view.tracker.ActiveActivitiesTracker

// Emits whenever the number of active activities grows.
class ActivityTrackerListener(private val producerScope: ProducerScope<Unit>) :
    ActiveActivitiesTracker.IActiveActivitiesTracker {
    override fun onActiveCountChanged(activity: Activity, from: Int, to: Int) {
        if (from < to) {
            // trySend never suspends the callback; if the channel is closed or full, this signal
            // is dropped.
            producerScope.trySend(Unit)
        }
    }

    override fun onForegroundCountChanged(activity: Activity, from: Int, to: Int) {
        // do nothing
    }
}
