package net.lantetix.phone.widget.itemtouchhelper

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the rows of a list be reordered by dragging them up or down (started by the caller through
 * ItemTouchHelper.startDrag, not by a long press); rows cannot be swiped away.
 */
class ItemDragCallback(private val listener: ItemMoveSwipeListener) : ItemTouchHelper.Callback() {

    interface ItemMoveSwipeListener {
        /** The row at [fromPosition] was dragged over [toPosition]; returns whether it moved. */
        fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

        /** The row was dropped. */
        fun onItemMoveFinished(viewHolder: RecyclerView.ViewHolder)

        /** The row was picked up for dragging. */
        fun onItemSelected(viewHolder: RecyclerView.ViewHolder)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = listener.onItemMove(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Swiping is off.
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            listener.onItemSelected(viewHolder)
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        listener.onItemMoveFinished(viewHolder)
    }
}
