/*
 * Sets how many grid spans each subscription row takes from the adapter's view type at that
 * position: separators get four spans and every other type gets one.
 */
package net.lantetix.phone.widget;

import androidx.recyclerview.widget.GridLayoutManager;

import net.lantetix.phone.widget.recyclerview.adapter.ChSubscriptionAdapter;
import net.lantetix.phone.widget.recyclerview.adapter.RecyclerAdapterBase;

public final class ChSubscriptionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final ChSubscriptionView subscriptionView;

    public ChSubscriptionSpanSizeLookup(ChSubscriptionView subscriptionView) {
        this.subscriptionView = subscriptionView;
    }

    @Override
    public final int getSpanSize(int position) {
        ChSubscriptionAdapter adapter = subscriptionView.adapter;
        // Without an adapter no view type is queried, and the position is treated as the unknown
        // type's ordinal.
        int matchedType = RecyclerAdapterBase.ITEM_TYPE.ITEM_TYPE_UNKNOWN.ordinal();
        if (adapter != null) {
            matchedType = adapter.getItemViewType(position);
        }
        // The adapter returns an int ordinal, which is turned back into the enum here so the
        // switch can match by name.
        RecyclerAdapterBase.ITEM_TYPE type = RecyclerAdapterBase.ITEM_TYPE.valueOf(matchedType);
        switch (type) {
            case ITEM_TYPE_SEPARATOR:
                return 4;
            default:
                return 1;
        }
    }
}
