package net.lantetix.phone.widget.itemtouchhelper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Listener for manual initiation of a drag.
 */
public interface OnStartDragListener {
    /**
     * Called to start dragging the given view holder.
     * @param viewHolder the tapped view holder.
     */
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
