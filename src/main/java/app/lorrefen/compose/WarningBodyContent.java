/*
 * Re-invokes reloadButton with a warning type, modifier, visibility flag and dismiss callback
 * captured at construction, so the runtime can call it again to recompose.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.WarningScreenKt;

public final class WarningBodyContent implements Function2 {

    /**
     * Passed on as the first argument to reloadButton with no check here.
     */
    public final int warningType;
    public final Modifier modifier;
    public final boolean visible;
    public final Function0 onDismiss;
    public final int changedFlags;
    public final int defaultFlags;

    public WarningBodyContent(int warningType, Modifier modifier, boolean visible, Function0 onDismiss, int changedFlags, int defaultFlags) {
        this.warningType = warningType;
        this.modifier = modifier;
        this.visible = visible;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int warningType = this.warningType;
        Modifier modifier = this.modifier;
        boolean visible = this.visible;
        Function0 onDismiss = this.onDismiss;
        int defaultFlags = this.defaultFlags;

        Composer composer = (Composer) composerArg;

        // The stored changed mask gets its lowest bit set and is normalized by updateChangedFlags;
        // the second invoke argument is ignored.
        WarningScreenKt.reloadButton(warningType, modifier, visible, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}
