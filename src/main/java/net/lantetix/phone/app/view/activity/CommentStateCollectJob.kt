/*
 * Runs the app bar producer inside a callbackFlow, drops repeated heights with
 * distinctUntilChanged and passes each new height to a type 0 collector; collect suspends until
 * the flow is cancelled.
 */
package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

class CommentStateCollectJob(val activity: CommentActivity) {
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun collect() {
        with(CommentAppBarFlowProducer(activity)) {
            callbackFlow<Int> {
                // The producer suspends in awaitClose, so the listener stays registered until
                // collection ends.
                produce()
            }.distinctUntilChanged()
                .collect(CommentStateCollector(activity, 0))
        }
    }
}
