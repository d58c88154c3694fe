/*
 * Re-invokes AdultScreenPortrait when kind is 0 and AdultScreenLandscape for any other kind. Each
 * call passes the modifier and the click and dismiss callbacks captured at construction. The
 * composer comes from the first invoke argument, and the second argument is ignored in favor of
 * the stored masks.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.AdultScreenKt;

public final class AdultScreenOverlayContent implements Function2 {

    public final int kind;
    public final Modifier modifier;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Argument order differs from the field order: kind comes last, after the two masks.
     */
    public AdultScreenOverlayContent(Modifier modifier, Function0 onClick, Function0 onDismiss, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // The local named defaultFlags holds the changedFlags field, which gets its lowest bit set
        // and passes through updateChangedFlags. The defaultFlags field, held in the local named
        // changedFlags, reaches the composable unchanged as its last argument.
        int defaultFlags = this.changedFlags;

        switch (this.kind) {
            case 0: {
                Modifier modifier = this.modifier;
                Function0 onClick = this.onClick;
                Function0 onDismiss = this.onDismiss;
                int changedFlags = this.defaultFlags;
                Composer composer = (Composer) composerArg;

                AdultScreenKt.AdultScreenPortrait(modifier, onClick, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(defaultFlags | 1), changedFlags);
                return Unit.INSTANCE;
            }
            default: {
                Modifier modifier = this.modifier;
                Function0 onClick = this.onClick;
                Function0 onDismiss = this.onDismiss;
                int changedFlags = this.defaultFlags;
                Composer composer = (Composer) composerArg;

                AdultScreenKt.AdultScreenLandscape(modifier, onClick, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(defaultFlags | 1), changedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
