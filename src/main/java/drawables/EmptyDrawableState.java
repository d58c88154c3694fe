/*
 * Reports no configuration-sensitive changes and returns the one shared EmptyDrawable instance
 * from every newDrawable call.
 */
package drawables;

import android.graphics.drawable.Drawable;

public final class EmptyDrawableState extends Drawable.ConstantState {

    @Override
    public final int getChangingConfigurations() {
        return 0;
    }

    @Override
    public final Drawable newDrawable() {
        return EmptyDrawable.INSTANCE;
    }
}
