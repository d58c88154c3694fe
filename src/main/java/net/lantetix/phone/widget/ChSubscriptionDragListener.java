/*
 * Forwards drag-start callbacks from list items to the subscription view's item touch helper.
 */
package net.lantetix.phone.widget;

import androidx.recyclerview.widget.RecyclerView;

import net.lantetix.phone.widget.itemtouchhelper.OnStartDragListener;

public final class ChSubscriptionDragListener implements OnStartDragListener {

    public final ChSubscriptionView subscriptionView;

    public ChSubscriptionDragListener(ChSubscriptionView subscriptionView) {
        this.subscriptionView = subscriptionView;
    }

    @Override
    public final void startDrag(RecyclerView.ViewHolder viewHolder) {
        // The touch helper is read when each drag starts, so it must be set on the view before a
        // drag begins.
        subscriptionView.touchHelper.startDrag(viewHolder);
    }
}
