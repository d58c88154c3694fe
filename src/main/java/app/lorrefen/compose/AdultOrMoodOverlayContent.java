/*
 * Re-invokes one of two overlay composables with the arguments captured at construction, so the
 * Compose runtime can call it again to recompose. A kind of 0 draws AdultScreen and any other kind
 * draws MoodGestureOverlay. Both receive the same visible flag, modifier, click and dismiss
 * callbacks and stored default mask. The changed argument passed to invoke is never read; the
 * stored changed mask is used instead.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.AdultScreenKt;
import net.lantetix.phone.compose.ui.video.MoodSelectorKt;

public final class AdultOrMoodOverlayContent implements Function2 {

    /**
     * Only 0 picks AdultScreen; every other value, negative ones included, picks
     * MoodGestureOverlay.
     */
    public final int kind;
    public final boolean visible;
    public final Modifier modifier;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final int changedFlags;
    public final int defaultFlags;

    public AdultOrMoodOverlayContent(boolean visible, Modifier modifier, Function0 onClick, Function0 onDismiss, int changedFlags, int defaultFlags, int kind) {
        this.kind = kind;
        this.visible = visible;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Read before the switch because both branches set its lowest bit and pass it through
        // updateChangedFlags.
        int changed = this.changedFlags;
        switch (this.kind) {
            case 0: {
                boolean visible = this.visible;
                Modifier modifier = this.modifier;
                Function0 onClick = this.onClick;
                Function0 onDismiss = this.onDismiss;
                int flags = this.defaultFlags;

                // composerArg must be a Composer; any other object fails here with a
                // ClassCastException.
                Composer composer = (Composer) composerArg;

                AdultScreenKt.AdultScreen(visible, modifier, onClick, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
                return Unit.INSTANCE;
            }
            default: {
                boolean visible = this.visible;
                Modifier modifier = this.modifier;
                Function0 onClick = this.onClick;
                Function0 onDismiss = this.onDismiss;
                int flags = this.defaultFlags;

                Composer composer = (Composer) composerArg;

                MoodSelectorKt.MoodGestureOverlay(visible, modifier, onClick, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
                return Unit.INSTANCE;
            }
        }
    }
}
