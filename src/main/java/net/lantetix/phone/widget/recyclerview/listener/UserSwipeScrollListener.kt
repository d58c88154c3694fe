/*
 * Scroll listener that turns settled scrolls into swipe counts. Whenever scrolling goes idle, it
 * finds the focused item's index among items not listed in skipItemPositions. If that index
 * differs from the last one, it passes the distance and direction to onSwipeResult.
 */
package net.lantetix.phone.widget.recyclerview.listener

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 監聽 user 的 swipe 操作
 */
open class UserSwipeScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    var skipItemPositions: List<Int> = emptyList()

    //以第幾個 item 為主
    private var focusedPosition = 0

    /**
     * skipItemPositions must be sorted ascending. For example, with first fully visible 4, last
     * visible 6 and skips [0, 4], count steps past 4 to 5. The backward search then finds 2 skips
     * at or before 5, giving 5 - 2 = 3.
     */
    private fun computeSwipeCount(): Int {
        // When no item is completely visible, the item after the first partly visible one is used.
        val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            //處理完全滑進螢幕的情況
            .takeUnless { it == RecyclerView.NO_POSITION }
            ?: layoutManager.findFirstVisibleItemPosition().plus(1)

        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        var count = firstVisibleItemPosition

        //在選取範圍之前的跳過項目，需要加回去
        skipItemPositions.forEach {
            // Skipped items at the start of the visible range are stepped over, but count never
            // goes past the last visible item.
            if (count <= lastVisibleItemPosition && count == it) count += 1
        }

        //從後往前找到 count 之前的 skip item 數量
        val skipItemCount = run {
            val listIterator = skipItemPositions.listIterator(skipItemPositions.size)
            while (listIterator.hasPrevious()) {
                // nextIndex() after previous() is that skip's index, so +1 counts it and every
                // earlier skip.
                if (count >= listIterator.previous()) return@run listIterator.nextIndex() + 1
            }
            0
        }

        return if (count > skipItemCount) {
            count - skipItemCount
        } else {
            0
        }
    }

    @CallSuper
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Only idle states are counted, so one drag plus its fling reports once.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            computeSwipeCount().also {
                if (it != focusedPosition) {
                    onFocusItemPositionChanged(focusedPosition, it)
                    focusedPosition = it
                }
            }
        }
    }

    @CallSuper
    open fun onFocusItemPositionChanged(fromPos: Int, toPos: Int) {
        if (fromPos < toPos) {
            onSwipeResult(true, toPos - fromPos)
        } else {
            onSwipeResult(false, fromPos - toPos)
        }
    }

    open fun onSwipeResult(isForward: Boolean, swipeCount: Int) {}

    @CallSuper
    fun refocus() {
        // Resets the baseline without reporting a swipe.
        focusedPosition = computeSwipeCount()
    }
}
