package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NewsPagerAdapterFlowProducer(
    val activity: NewsPagerActivity,
    val position: Int
) {
    /**
     * Registers an observer on the activity's adapter for the given position and unregisters it
     * once the flow closes. The observer only reacts to inserts, so changes, removals and moves of
     * items send nothing; a value is sent each time an insert covers the position.
     */
    suspend fun ProducerScope<Any>.produce() {
        // Observe the adapter until the flow is closed
        val adapterDataObserver = FocusAdapterDataCallback(position, this)
        activity.adapter.registerAdapterDataObserver(adapterDataObserver)

        awaitClose {
            activity.adapter.unregisterAdapterDataObserver(adapterDataObserver)
        }
    }
}

/** Sends position when an insert covers it (the observer of NewsPagerActivity.getFocusAdapterDataInsertedFlow). */
class FocusAdapterDataCallback(
    private val position: Int,
    private val producerScope: ProducerScope<Any>
) : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        // The inserted range runs from positionStart up to positionStart + itemCount - 1; for
        // example, position 5 with positionStart 3 and itemCount 2 covers only 3 and 4, so nothing
        // is sent, but itemCount 3 covers 5.
        if (position >= positionStart && position < positionStart + itemCount) {
            producerScope.trySend(position)
        }
    }
}
