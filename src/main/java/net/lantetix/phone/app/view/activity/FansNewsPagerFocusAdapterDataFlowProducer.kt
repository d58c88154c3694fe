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
        activity.adapter.registerAdapterDataObserver(adapterDataObserver)
        // Suspends until the flow is cancelled or closed. Unregistering here stops the observer
        // from sending into a closed channel.
        producerScope.awaitClose {
            activity.adapter.unregisterAdapterDataObserver(adapterDataObserver)
        }
    }
}
