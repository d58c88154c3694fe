/*
 * Kotlin one-argument callback that receives a loaded Drawable for the tarot result view holder;
 * callbackType is fixed at construction. Type 0 hands the drawable to the holder's setter. Any
 * other value puts it on the card image view only while that view shows nothing. Both paths return
 * Unit.
 */
package app.widget.click;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.widget.recyclerview.viewholder.TarotResultViewHolder;

public final class TarotResultImageCallback implements Function1 {
    public final int callbackType;
    public final TarotResultViewHolder viewHolder;

    public TarotResultImageCallback(int callbackType, TarotResultViewHolder viewHolder) {
        this.callbackType = callbackType;
        this.viewHolder = viewHolder;
    }

    @Override
    public final Object invoke(Object value) {
        TarotResultViewHolder viewHolder = this.viewHolder;
        switch (this.callbackType) {
            case 0:
                // Unconditional, unlike the default branch, so a drawable already set is replaced.
                viewHolder.setCardDrawable((Drawable) value);
                return Unit.INSTANCE;
            default:
                {
                    // The cast fails with ClassCastException if the value is not a Drawable; a
                    // null value passes the cast.
                    Drawable drawable = (Drawable) value;
                    // Show the loaded image only if the card has no image yet.
                    if (viewHolder.getBinding().imgCard.getDrawable() == null) {
                        viewHolder.getBinding().imgCard.setImageDrawable(drawable);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
