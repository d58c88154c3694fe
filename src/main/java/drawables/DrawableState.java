/*
 * Holds the configuration masks for drawables built from it. Each newDrawable call returns a new
 * zak that is handed this state.
 */
package drawables;

import android.graphics.drawable.Drawable;

import com.google.android.gms.internal.base.zak;

public final class DrawableState extends Drawable.ConstantState {
    public int changingConfigurations;
    public int childChangingConfigurations;

    @Override
    public final int getChangingConfigurations() {
        return this.changingConfigurations;
    }

    @Override
    public final Drawable newDrawable() {
        return new zak(this);
    }
}
