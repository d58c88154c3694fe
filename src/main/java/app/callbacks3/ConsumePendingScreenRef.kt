package app.callbacks3

import android.app.Activity
import net.lantetix.phone.utils.FaTracker

/**
 * Adapts FaTracker.consumePendingScreen to an (Activity, String) function type.
 */
class ConsumePendingScreenRef(
    private val tracker: FaTracker,
) : (Activity, String) -> Unit {
    override fun invoke(p1: Activity, p2: String) {
        tracker.consumePendingScreen(p1, p2)
    }
}
