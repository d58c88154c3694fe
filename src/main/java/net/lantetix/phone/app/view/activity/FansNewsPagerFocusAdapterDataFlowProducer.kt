/*
 * Turns RecyclerView adapter insert events into values sent through a flow producer. The producer
 * registers an observer that sends the watched position whenever an inserted range ends after it.
 * It then suspends until the flow is closed and unregisters the observer.
 */
package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class FansNewsPagerFocusAdapterDataFlowProducer(
    private val activity: FansNewsPagerActivity,
    private val position: Int
) : suspend (
    ProducerScope<Int>
) -> Unit {

    override suspend operator fun invoke(producerScope: ProducerScope<Int>) {
        val adapterDataObserver = FansNewsPagerActivityGetFocusAdapterDataInsertedFlowCallback(position, producerScope)
        // The observer must be registered before suspending, or inserts that happen while waiting
        // would be missed.
        activity.adapter.registerAdapterDataObserver(adapterDataObserver)
        // awaitClose keeps the producer alive until the collector cancels or the channel closes,
        // and its block unregisters the observer so the adapter drops it.
        producerScope.awaitClose {
            activity.adapter.unregisterAdapterDataObserver(adapterDataObserver)
        }
    }
}

/** Sends position once an insert reaches it (the observer of FansNewsPagerActivity.getFocusAdapterDataInsertedFlow). */
class FansNewsPagerActivityGetFocusAdapterDataInsertedFlowCallback(
    private val position: Int,
    private val producerScope: ProducerScope<Int>
) : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // For example, position 5 with an insert at start 3 of 3 items gives 5 < 6 and sends; an
        // insert entirely before the position, such as 3 items at start 0, gives 5 < 3 and is
        // ignored.
        if (position < positionStart + itemCount) {
            // trySend does not suspend inside the adapter callback, and its result is not checked,
            // so a value that cannot be delivered is dropped.
            producerScope.trySend(position)
        }
    }
}
