/*
 * Collects the activity's focus-adapter insertion flow for one position, scrolling to each emitted
 * value with the flag set to false.
 */
package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.CoroutineScope

internal class FocusDataCollector(
        private val activity: FansNewsPagerActivity,
        private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        activity.getFocusAdapterDataInsertedFlow(position).collect { data ->
            activity.scrollToPosition(data, false)
        }
    }
}
