package app.callbacks3

import android.app.Activity
import net.lantetix.phone.utils.FaTracker

/**
 * Adapts FaTracker.consumePendingScreen to an (Activity, String) function type.
 */
class ConsumePendingScreenRef(
    private val tracker: FaTracker,
) : (Activity, String) -> Unit {
    override fun invoke(activity: Activity, screenName: String) {
        tracker.consumePendingScreen(activity, screenName)
    }
}
