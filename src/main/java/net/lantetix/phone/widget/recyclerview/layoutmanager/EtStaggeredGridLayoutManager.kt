/*
 * Staggered grid layout manager with gap handling off that corrects items left in the wrong span.
 * On every scroll it reads the first completely visible position of each span and rebuilds span
 * assignments whenever one of them is item 0. If a span has no completely visible item, the check
 * runs again on the main thread every 200 ms until each span has one or the view detaches. The
 * scroll listener is added on attach; on detach it is removed along with any pending retry.
 */
package net.lantetix.phone.widget.recyclerview.layoutmanager

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 雙欄式RecyclerView，自動調整item跨欄重新排列
 */
class EtStaggeredGridLayoutManager(
    spanCount: Int,
    orientation: Int
) : StaggeredGridLayoutManager(spanCount, orientation) {
    // for StaggeredGridLayoutManager
    private val spanIndices = IntArray(spanCount)

    private val invalidateRunnable = Runnable { onScrollReset() }
    private val handler = Handler(Looper.getMainLooper())

    init {
        gapStrategy = GAP_HANDLING_NONE
    }

    //雙欄無法自動校正問題用scroll listener校正
    private fun onScrollReset() {
        // Fills spanIndices with one position per span, or NO_POSITION for a span with no
        // completely visible item.
        findFirstCompletelyVisibleItemPositions(spanIndices)

        //如果有需要校正的局部reset LayoutManager
        if (spanIndices.contains(0)) {
            // Item 0 being fully visible means the list is back at its start, which is where the
            // spans are reflowed.
            invalidateSpanAssignments()
        }

        //如果有空缺的itemview，再次發出spanAssignment Invalidate Handler
        if (spanIndices.contains(RecyclerView.NO_POSITION)) {
            // Removing before posting keeps at most one retry pending.
            handler.removeCallbacks(invalidateRunnable)
            handler.postDelayed(invalidateRunnable, 200L)
        }
    }

    @Suppress("unused")
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            onScrollReset()
        }
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        view?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        super.onDetachedFromWindow(view, recycler)

        view?.removeOnScrollListener(scrollListener)
        handler.removeCallbacks(invalidateRunnable)
    }
}
