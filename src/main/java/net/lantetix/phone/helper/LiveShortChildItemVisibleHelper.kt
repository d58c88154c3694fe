/*
 * Tracks which children of one horizontal row list show at least half their width, and calls
 * onVisibleOverHalf or onInvisibleOverHalf when a child's state flips. Setting visible to true
 * adds a scroll listener that rechecks every adapter position on each scroll, and setting it to
 * false removes the listener and reports every position invisible. Each setIsVisible call clears
 * the map first, so the next check reports every child's state afresh.
 */
package net.lantetix.phone.helper

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.lantetix.module.common.widget.EtRecyclerViewAdapterBase
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.LiveShortMediaBean

class LiveShortChildItemVisibleHelper(
    private val parentPos: Int,
    internal val view: RecyclerView,
    private val onVisibleOverHalf: (parentPos: Int, childPos: Int, childData: LiveShortMediaBean) -> Unit,
    private val onInvisibleOverHalf: (parentPos: Int, childPos: Int) -> Unit
) {

    // A child counts as visible once at least half of its width is on screen
    @Suppress("MagicNumber")
    private val halfWidth = view.resources.getDimension(R.dimen.news_item_live_shorts_width) / 2

    /**
     * Last known state per child position, and a missing entry counts as a change on the next
     * check.
     */
    private val visibilityMap = HashMap<Int, Boolean>()

    private val liveShortScrollListner = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            updateVisibility(recyclerView)
        }
    }

    private fun updateVisibility(view: RecyclerView) {
        val itemCount = view.adapter?.itemCount ?: 0
        val lm = view.layoutManager as? LinearLayoutManager ?: return
        repeat(itemCount) { childPos ->
            val data = ((this.view.adapter as? EtRecyclerViewAdapterBase<*, *>)?.getItem(childPos) as? LiveShortMediaBean)
                ?: return@repeat

            // Children without a laid-out view leave rect empty, giving a width of 0 and counting
            // as invisible.
            val childView = lm.findViewByPosition(childPos)
            val rect = Rect()
            childView?.getGlobalVisibleRect(rect)
            // For example, with a dimension of 300 px, halfWidth is 150, so a child showing 160 px
            // counts as visible and one showing 140 px does not.
            val visible = rect.width() >= halfWidth && rect.left >= 0
            val prevVisible = visibilityMap[childPos]
            if (prevVisible != visible) {
                if (visible) {
                    onVisibleOverHalf(parentPos, childPos, data)
                } else {
                    onInvisibleOverHalf(parentPos, childPos)
                }
            }
            visibilityMap[childPos] = visible
        }
    }

    /**
     * Positions never checked, or cleared by setIsVisible, read as false.
     */
    fun isChildVisible(childPos: Int): Boolean {
        return visibilityMap[childPos] ?: false
    }

    fun setIsVisible(visible: Boolean) {
        visibilityMap.clear()
        val listener = liveShortScrollListner
        if (visible) {
            view.addOnScrollListener(listener)
            updateVisibility(view)
        } else {
            view.removeOnScrollListener(listener)
            val itemCount = view.adapter?.itemCount ?: 0
            // Reported for every position, whatever its previous state or item type.
            repeat(itemCount) { childPos ->
                onInvisibleOverHalf(parentPos, childPos)
            }
        }
    }
}
