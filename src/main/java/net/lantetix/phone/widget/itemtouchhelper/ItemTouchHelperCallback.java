package net.lantetix.phone.widget.itemtouchhelper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A base {@link ItemTouchHelper.Callback} that forwards item moves to an
 * {@link ItemTouchHelperAdapter} and tells an {@link ItemTouchHelperViewHolder}
 * when it becomes selected.
 */
public abstract class ItemTouchHelperCallback extends ItemTouchHelper.Callback{

    /**
     * May be null; onMove then rejects every move.
     */
    public final ItemTouchHelperAdapter adapter;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Returning false tells ItemTouchHelper no move happened, so the dragged item keeps its
        // slot.
        if (adapter == null || source == null || target == null) {
            return false;
        }
        // Whether ItemTouchHelper treats the move as done depends on the adapter's return value.
        return adapter.onItemMove(source.getBindingAdapterPosition(), target.getBindingAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // We only want the active item to change
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                // Let the view holder know that this item is being moved or dragged
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        // Keeps the base Callback's own selection handling for every state, including idle.
        super.onSelectedChanged(viewHolder, actionState);
    }

}
