/*
 * Re-invokes GradientOverlay with a color, item list, modifier and visibility flag captured at
 * construction. The second invoke argument is ignored in favor of the stored masks.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.GradientOverlayKt;

public final class GradientOverlayContent implements Function2 {

    /**
     * The color is kept and passed as a packed long, the form GradientOverlay_euL9pac takes,
     * rather than as an object.
     */
    public final long color;
    public final List items;
    public final Modifier modifier;
    public final boolean visible;
    public final int changedFlags;
    public final int defaultFlags;

    public GradientOverlayContent(long color, List items, Modifier modifier, boolean visible, int changedFlags, int defaultFlags) {
        this.color = color;
        this.items = items;
        this.modifier = modifier;
        this.visible = visible;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        long color = this.color;
        List items = this.items;
        Modifier modifier = this.modifier;
        boolean visible = this.visible;
        int defaultFlags = this.defaultFlags;
        Composer composer = (Composer) composerArg;
        // The changed mask gets its lowest bit set and goes through updateChangedFlags; the
        // default mask passes unchanged.
        GradientOverlayKt.GradientOverlay_euL9pac(color, items, modifier, visible, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}
