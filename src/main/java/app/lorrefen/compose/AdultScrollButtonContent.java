/*
 * Re-invokes one of three single-action composables with a captured modifier and click callback:
 * kind 0 draws PositiveButton, kind 1 NegativeButton, and every other kind ScrollToBottomButton.
 * All three take the same argument shape, so the fields are loaded once before the switch and each
 * branch only casts the composer.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.AdultScreenKt;
import net.lantetix.phone.compose.ui.video.LiveChatroomContainerKt;

public final class AdultScrollButtonContent implements Function2 {

    public final int kind;
    public final Modifier modifier;
    public final Function0 onClick;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * The masks come first and kind third, so callers must pass arguments in this order rather
     * than in the field order.
     */
    public AdultScrollButtonContent(int changedFlags, int defaultFlags, int kind, Modifier modifier, Function0 onClick) {
        this.kind = kind;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int defaultFlags = this.defaultFlags;
        Function0 onClick = this.onClick;
        Modifier modifier = this.modifier;
        int changedFlags = this.changedFlags;

        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerArg;

                // The stored changed mask gets its lowest bit set and is normalized by
                // updateChangedFlags, while the default mask passes through unchanged.
                AdultScreenKt.PositiveButton(modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;

                AdultScreenKt.NegativeButton(modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;

                LiveChatroomContainerKt.ScrollToBottomButton(modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
                return Unit.INSTANCE;
            }
        }

    }
}
