package net.lantetix.phone.widget.recyclerview.adapter;

import android.view.View;

/**
 * The implementation of {@link View.OnClickListener} to handle click event for interested pad digits using recycler view.
 */
public final class PadDigitClickListener implements View.OnClickListener {
    private final PadDigitViewHolder holder;

    public PadDigitClickListener(PadDigitViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        RecyclerAdapterBase.OnItemClickListener listener = holder.adapter.itemClickListener;
        if (listener != null) {
            // The position is read at tap time, so moving the row does not make it stale. Without
            // a listener the tap is ignored.
            int adapterPos = holder.getBindingAdapterPosition();
            listener.onClick(v, adapterPos);
        }
    }
}
