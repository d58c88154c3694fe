/*
 * Holds one keypad button and colours its background once, when the holder is created, based on
 * the adapter's style. The adapter field is read by PadDigitClickListener, which forwards taps to
 * the adapter's item listener.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import net.lantetix.phone.R;

/**
 * 發票輸入鍵盤功能的鍵盤鍵
 */
public final class PadDigitViewHolder extends RecyclerView.ViewHolder {
    final PadAdapter adapter;
    final Button digitButton;

    /**
     * @param itemView The {@link View} returned from your adapter's {@code onCreateViewHolder(ViewGroup, int)} method.
     */
    public PadDigitViewHolder(PadAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        final Context context = itemView.getContext();
        this.digitButton = itemView.findViewById(R.id.invoice_pad_digit);
        // Style 1 selects the second background colour; every other value uses the first.
        digitButton.setBackgroundColor(adapter.style == 1 ?
                ContextCompat.getColor(context, R.color.invoice_pad_background2) :
                ContextCompat.getColor(context, R.color.invoice_pad_background1));
    }
}
