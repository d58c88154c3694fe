/*
 * Sets item-touch behaviour for the channel subscription list. Only rows of the displayed-channel
 * view type can be dragged, in any of the four directions, and only onto other displayed-channel
 * rows. Swipe flags are zero, so no swipe ever starts, even though swiping is reported as enabled
 * and onSwiped is empty. The adapter is handed to the parent callback.
 */
package net.lantetix.phone.widget.recyclerview;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import net.lantetix.phone.widget.itemtouchhelper.ItemTouchHelperAdapter;
import net.lantetix.phone.widget.itemtouchhelper.ItemTouchHelperCallback;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;

/**
 * ETChannel: 頻道管理 {@link ItemTouchHelper.Callback}
 */
public class ChSubscriptionCallback extends ItemTouchHelperCallback {
    public ChSubscriptionCallback(ItemTouchHelperAdapter adapter) {
        super(adapter);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // A drop is allowed only when the target row is a displayed channel, so pinned, hidden and
        // separator rows act as barriers during a drag.
        return target.getItemViewType() == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Rows of every other type get zero drag flags and cannot be picked up by a long press.
        final int dragFlags = viewHolder.getItemViewType() == RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_CH_DISPLAYED.ordinal() ?
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        // Zero swipe flags mean the true returned by isItemViewSwipeEnabled never leads to a
        // swipe.
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }
}
