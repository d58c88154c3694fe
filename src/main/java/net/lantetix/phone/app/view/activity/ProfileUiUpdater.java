/*
 * Applies values delivered to a ProfileActivity, chosen by kind. Window insets set the view
 * model's status bar height, and a drawable becomes the action bar's home indicator. Any other
 * kind treats the value as a color for the title text. Each branch returns Unit.
 */
package net.lantetix.phone.app.view.activity;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.Insets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.view.viewmodel.IProfileViewModel;

public final class ProfileUiUpdater implements Function1 {
    public final int kind;
    public final ProfileActivity activity;

    public ProfileUiUpdater(ProfileActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                Insets insets = (Insets) o;
                // Only the top inset is used, in pixels.
                activity.getViewModel().getStatusBarHeight().setValue(insets.top);
                return Unit.INSTANCE;
            }
            case 1: {
                Drawable drawable = (Drawable) o;
                activity.getIActionBar().setCustomHomeIndicatorDrawable(drawable);
                return Unit.INSTANCE;
            }
            default: {
                int color = (Integer) o;
                activity.getIActionBar().setTitleTextColor(color);
                return Unit.INSTANCE;
            }
        }
    }
}
