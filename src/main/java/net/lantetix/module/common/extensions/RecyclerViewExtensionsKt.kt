package net.lantetix.module.common.extensions

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import net.lantetix.module.common.widget.recyclerview.CenterLinearSmoothScroller

fun RecyclerView.Adapter<*>.notifyAllItemsChanged(payload: Any) {
    // An empty adapter gets no range notification at all.
    if (itemCount == 0) return
    notifyItemRangeChanged(0, itemCount, payload)
}

fun RecyclerView.scrollToPositionWithOffset(position: Int, offset: Int) {
    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, offset)
}

/**
 * scroll recycler view to top
 *
 * However, when user click the page tab with the same item as the previous entry or refreshpage,
 * "scrollToPosition(0)" will not triggering onScroll to change loadmore status.
 * Besides, while refresh page process, it will load data twice. (loadData() and onScroll())
 * Thus, when user click same page tab, refreshpage will be processed.
 *
 * @param refresh refresh item list, only be called while user at the top of whole recycler view
 * @param postScrollAction action to do after scroll
 */
fun RecyclerView.scrollToTopOrRefresh(refresh: () -> Unit = {}, postScrollAction: () -> Unit = {}) {
    layoutManager?.apply {
        when (this) {
            is LinearLayoutManager -> {
                // At the top already, a scroll to 0 fires no scroll callback, so refresh runs
                // instead of scrolling.
                if (findFirstCompletelyVisibleItemPosition() == 0) {
                    refresh()
                    return
                }
            }
            is StaggeredGridLayoutManager -> {
                // This counts as the top when any span's first fully visible item is position 0.
                if (findFirstCompletelyVisibleItemPositions(IntArray(spanCount)).contains(0)) {
                    refresh()
                    return
                }
            }
            else -> return
        }
        smoothScrollToPosition(0)
        // This runs as soon as the smooth scroll is started, not when it ends.
        postScrollAction()
    }
}

/**
 * 要smoothScroll到的index對齊螢幕中心
 *
 * @see RecyclerView.scrollToPosition
 */
fun RecyclerView.smoothScrollToCenterInPage(position: Int) {
    layoutManager?.also {
        val linearSmoothScroller = CenterLinearSmoothScroller(context).apply {
            targetPosition = position
        }
        it.startSmoothScroll(linearSmoothScroller)
    }
}
