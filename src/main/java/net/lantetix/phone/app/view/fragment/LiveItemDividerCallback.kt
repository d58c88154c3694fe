/*
 * Supplies LiveItemDecoration with spacing for the live list. A gap of common_m4 pixels goes below
 * the last item of each group, and no space goes above. No drawable is supplied and skipDraw
 * returns true, so only space is reserved.
 */
package net.lantetix.phone.app.view.fragment

import android.content.Context
import android.graphics.drawable.Drawable
import net.lantetix.phone.R
import net.lantetix.phone.widget.recyclerview.decoration.LiveItemDecoration

class LiveItemDividerCallback(
    private val fragment: LiveListFragment,
    context: Context
) : LiveItemDecoration.IDecorationDividerCallback {

    /**
     * The dimension is resolved to pixels once, when the callback is constructed.
     */
    private val dividerSpacing: Int =
        context.resources.getDimensionPixelSize(R.dimen.common_m4)

    override fun getVerticalSpacing(position: Int): Int {
        val adapter = fragment.liveAdapter
        // For example, with group ids A, A, B, position 0 gets 0 and position 1 gets the spacing.
        // Position 2 also gets the spacing when no item follows it.
        return if (adapter.itemCount > 0) {
            val item = adapter.getItem(position)
            val nextItem = adapter.getItem(position + 1)
            // 在群組最後一筆的下方加上 divider 來為群組做區隔
            val isGroupLastItem = item == null || nextItem == null || item.groupId != nextItem.groupId
            if (isGroupLastItem) dividerSpacing else 0
        } else {
            // 若是沒有內容就不需要有任何 divider
            0
        }
    }

    /** The gap after a group, which the sticky header also counts as touching the next item. */
    val headerOffset: Float get() = dividerSpacing.toFloat()

    override fun getVerticalTopSpacing(position: Int): Int = 0

    override fun getVerticalDrawable(position: Int): Drawable? = null

    override fun skipDraw(): Boolean = true
}
