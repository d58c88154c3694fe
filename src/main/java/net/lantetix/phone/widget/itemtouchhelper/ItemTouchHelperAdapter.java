package net.lantetix.phone.widget.itemtouchhelper;

/**
 * Receives drag results from ItemTouchHelperCallback. Positions come from
 * getBindingAdapterPosition and can be RecyclerView.NO_POSITION (-1) while a holder is not bound.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemMoved(int, int)} after
     * adjusting the underlying data to reflect this move.
     * @param fromPosition The start position of the moved item.
     * @param toPosition Then resolved position of the moved item.
     * @return True if the item was moved to the new adapter position.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * Called when an item has been dismissed by a swipe.<br/>
     * <br/>
     * Implementations should call {@link RecyclerView.Adapter#notifyItemRemoved(int)} after
     * adjusting the underlying data to reflect this removal.
     * @param position The position of the item dismissed.
     */
    void onItemDismiss(int position);
}
