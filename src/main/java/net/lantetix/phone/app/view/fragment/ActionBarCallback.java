/*
 * Adapts an IActionBar to a Kotlin one-argument function, with mode fixed at construction: mode 0
 * forwards a back press, and any other mode sets the received value as the custom home indicator
 * drawable.
 */
package net.lantetix.phone.app.view.fragment;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.widget.interfaces.IActionBar;

public final class ActionBarCallback
implements Function1 {
    public final int mode;
    public final IActionBar actionBar;

    public ActionBarCallback(IActionBar iActionBar, int mode) {
        this.mode = mode;
        this.actionBar = iActionBar;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            default: {
                // The cast comes before the null check, so a non-Drawable value throws even when
                // actionBar is null.
                Drawable drawable = (Drawable)value;
                if (actionBar == null) break;
                actionBar.setCustomHomeIndicatorDrawable(drawable);
                break;
            }
            case 0: {
                if (actionBar == null) break;
                actionBar.onBackPressed();
            }
        }
        return Unit.INSTANCE;
    }
}
