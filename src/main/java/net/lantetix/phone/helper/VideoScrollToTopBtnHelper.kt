package net.lantetix.phone.helper

import android.app.Activity
import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class VideoScrollToTopBtnHelper {
    @VisibleForTesting
    var hideBtn: Boolean = true

    fun hideScrollToTopFlow(
            activity: Activity,
            list: RecyclerView
    ): Flow<Boolean> {
        // Each collection registers a new listener. The awaitClose keeps the flow open until
        // the collector cancels and then removes the listener.
        return callbackFlow {
            // The threshold is one screen height in pixels.
            val listener = ScrollToTopListener(
                    owner = this@VideoScrollToTopBtnHelper,
                    threshold = activity.resources.displayMetrics.heightPixels.toDouble(),
                    scope = this
            )
            list.addOnScrollListener(listener)
            awaitClose { list.removeOnScrollListener(listener) }
        }
    }
}
