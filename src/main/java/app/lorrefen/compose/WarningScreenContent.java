/*
 * Re-invokes WarningScreen with a modifier, two flags, a WarningScreenResource and a dismiss
 * callback stored at construction. invoke reads only its composer argument and uses the stored
 * masks instead of the second one.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.WarningScreenKt;
import net.lantetix.phone.compose.ui.WarningScreenResource;

public final class WarningScreenContent implements Function2 {

    public final Modifier modifier;
    /**
     * visible and enabled are separate booleans passed second and third in this order, so swapping
     * them at construction still compiles and goes unnoticed.
     */
    public final boolean visible;
    public final boolean enabled;
    public final WarningScreenResource resource;
    public final Function0 onDismiss;
    public final int changedFlags;
    public final int defaultFlags;

    public WarningScreenContent(Modifier modifier, boolean visible, boolean enabled, WarningScreenResource resource, Function0 onDismiss, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.visible = visible;
        this.enabled = enabled;
        this.resource = resource;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Modifier modifier = this.modifier;
        boolean visible = this.visible;
        boolean enabled = this.enabled;
        WarningScreenResource resource = this.resource;
        Function0 onDismiss = this.onDismiss;
        int defaultFlags = this.defaultFlags;

        Composer composer = (Composer) composerArg;

        // The lowest bit of the stored changed mask is set before updateChangedFlags; the default
        // mask goes through unchanged.
        WarningScreenKt.WarningScreen(modifier, visible, enabled, resource, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}
