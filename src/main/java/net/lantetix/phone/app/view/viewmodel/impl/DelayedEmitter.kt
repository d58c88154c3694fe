/*
 * Waits out the rest of one second measured from `elapsed`, then emits an empty list.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ClassName")
internal suspend fun DelayedEmitter(
    elapsed: Long,
    collector: FlowCollector<List<Any>>
) {
    // With `elapsed` at 300 this waits 700 ms. At 1000 or more the delay is not positive, so it
    // returns at once.
    delay(1000 - elapsed)
    collector.emit(emptyList<Any>())
}
