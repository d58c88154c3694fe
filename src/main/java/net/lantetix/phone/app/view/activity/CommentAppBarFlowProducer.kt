package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class CommentAppBarFlowProducer(val activity: CommentActivity) {
    suspend fun ProducerScope<Int>.produce() {

        // Emit the app bar height without the tab on every layout change until the flow is closed
        val appBarLayoutChangeListener = CommentAppBarLayoutChangeListener(activity, this)
        // Bridges app bar layout changes into the producer's channel.
        activity.binding.etAppBarLayout.addOnLayoutChangeListener(appBarLayoutChangeListener)

        // Keeps the producer suspended; removing the listener on close stops sends to a closed
        // channel.
        awaitClose {
            activity.binding.etAppBarLayout.removeOnLayoutChangeListener(appBarLayoutChangeListener)
        }
    }
}
