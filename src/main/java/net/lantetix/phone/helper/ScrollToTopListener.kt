package net.lantetix.phone.helper

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.channels.ProducerScope

/**
 * Listener for scrolling to top.
 *
 *
 * 1. scrollY < threshold  = invisible
 * 2. at first item = invisible
 * 3. scrollY >= threshold = visible
 *
 * @property owner class that hold this instance.
 * @property threshold defined by client.
 * @property scope receives the hide state of the button.
 */
class ScrollToTopListener(
    private val owner: VideoScrollToTopBtnHelper,
    private val threshold: Double,
    private val scope: ProducerScope<Boolean>
) : RecyclerView.OnScrollListener() {

    /**
     * This is the sum of dy since the last reset at the top, not a value read from the list.
     */
    private var totalScrollY: Int = 0

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        totalScrollY += dy
        // For example, with threshold 1920, a total of 2000 shows the button and 1900 hides it.
        owner.hideBtn = totalScrollY < threshold
        // trySend does not suspend; the value is dropped if it cannot be delivered.
        scope.trySend(owner.hideBtn)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // When scrolling stops with any span's first fully visible item at position 0, the total
        // is reset. This applies only to a StaggeredGridLayoutManager.
        if(newState == RecyclerView.SCROLL_STATE_IDLE) {
            (recyclerView.layoutManager as? StaggeredGridLayoutManager)?.let { layoutManager ->
                val firstVisibleItemPositions = IntArray(layoutManager.spanCount)
                layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions)
                if (firstVisibleItemPositions.contains(0)) {
                    totalScrollY = 0
                    owner.hideBtn = true
                    scope.trySend(owner.hideBtn)
                }
            }
        }
    }
}
