/*
 * Supplies the buttons of a numeric keypad: digits 1 to 9, then 0, then a clear key represented by
 * CLEAR (-1). Each bound button gets a PadDigitClickListener built from its holder. The item click
 * listener is stored here for outside code to set.
 */
package net.lantetix.phone.widget.recyclerview.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import net.lantetix.phone.R;

public class PadAdapter extends RecyclerView.Adapter<PadDigitViewHolder> {
    public static final int STYLE1 = 0;
    public static final int STYLE2 = 1;
    public static final int CLEAR = -1;

    public final List digits;
    public final int style;
    public RecyclerAdapterBase.OnItemClickListener itemClickListener;

    public PadAdapter(int style) {
        // The order fixes the layout: position 9 is 0 and position 10 is the clear key.
        digits = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 0, CLEAR);
        this.style = style;
    }

    public Integer getDigit(int index) {
        // Out-of-range indexes return CLEAR, so -1 or 11 act as the clear key.
        if (index >= 0 && index < digits.size()) {
            return (Integer) digits.get(index);
        }
        return CLEAR;
    }

    @Override
    @NonNull
    public PadDigitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.list_item_invoice_pad, parent, false);
        return new PadDigitViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(@NonNull PadDigitViewHolder holder, int position) {
        Integer digit = (Integer) digits.get(position);
        Button button = holder.digitButton;
        // Comparing the Integer with the int constant unboxes it, so this matches the value -1.
        if (digit == CLEAR) {
            // The pixel size from getDimensionPixelSize is applied without further scaling.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.itemView.getResources().getDimensionPixelSize(R.dimen.invoice_clear_text));
            button.setText(holder.itemView.getResources().getString(R.string.invoice_pad_clear));
        } else {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.itemView.getResources().getDimensionPixelSize(R.dimen.invoice_large_text));
            button.setText(String.valueOf(digit));
        }
        // A new listener is made on every bind and tied to this holder.
        button.setOnClickListener(new PadDigitClickListener(holder));
    }

    public void setItemClickListener(RecyclerAdapterBase.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return digits.size();
    }
}
