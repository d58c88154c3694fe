/*
 * Turns a RecyclerView's scroll events into item positions, using a listener that the
 * VideoFeaturedFragment builds for this producer scope.
 */
package net.lantetix.phone.app.view.fragment

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Position>.ItemPositionFlowProducer(
    recyclerView: RecyclerView,
    fragment: VideoFeaturedFragment
) {
    val listener = fragment.ItemPositionListener(recyclerView, this)
    recyclerView.addOnScrollListener(listener)
    // Suspends until the flow is closed or cancelled, then detaches the listener from the view.
    awaitClose {
        recyclerView.removeOnScrollListener(listener)
    }
}
