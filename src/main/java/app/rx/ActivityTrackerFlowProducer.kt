/*
 * Serves as the producer block for a Flow of Unit: a listener bound to the producer scope is added
 * to the setter, and the call then suspends until the scope closes, when that same listener is
 * removed.
 */
package app.rx

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import net.lantetix.phone.kotlin.extension.ActivityTrackerListener
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter

/**
 * Keeps an activity tracker registered on the setter while the producer stays open.
 */
internal class ActivityTrackerFlowProducer (
    private val setter: IActivityTrackerSetter
) : suspend (ProducerScope<Unit>) -> Unit {
    override suspend operator fun invoke(scope: ProducerScope<Unit>) {
        val tracker = ActivityTrackerListener(scope)
        setter.addTrackers(tracker)
        // awaitClose keeps the producer suspended so the tracker stays registered; without it the
        // block would return at once and the producer would finish.
        scope.awaitClose {
            setter.removeTrackers(tracker)
        }
    }
}
