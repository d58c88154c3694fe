/*
 * Captures the full argument list of CommonButtonKt.CommonButtonBase, including the click
 * callback, shape, border and colors, and replays that call when invoked with a Composer. Nothing
 * is computed here. The constructor fills final fields, and invoke copies them to locals and
 * forwards them in the same order, adding only the composer and the adjusted change mask.
 */
package app.lorrefen.compose;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.material.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.CommonButtonKt;
import net.lantetix.phone.compose.ui.CommonButtonSize;

public final class CommonButtonContent2 implements Function2 {
    public final String text;
    public final boolean enabled;
    public final CommonButtonSize size;
    /**
     * Stored and forwarded without being called here. The button code decides when it runs.
     */
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean outlined;
    public final Shape shape;
    public final BorderStroke border;
    public final float elevation;
    public final ButtonColors colors;
    public final int changed;
    public final int extraFlags;

    /**
     * Parameter order matches CommonButtonBase minus the composer, so callers fill it just as they
     * would call the button. No argument is checked for null here.
     */
    public CommonButtonContent2(String text, boolean enabled, CommonButtonSize size, Function0 onClick, Modifier modifier, boolean outlined, Shape shape, BorderStroke border, float elevation, ButtonColors colors, int changed, int extraFlags) {
        this.text = text;
        this.enabled = enabled;
        this.size = size;
        this.onClick = onClick;
        this.modifier = modifier;
        this.outlined = outlined;
        this.shape = shape;
        this.border = border;
        this.elevation = elevation;
        this.colors = colors;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String text = this.text;
        boolean enabled = this.enabled;
        CommonButtonSize size = this.size;
        Function0 onClick = this.onClick;
        Modifier modifier = this.modifier;
        boolean outlined = this.outlined;
        Shape shape = this.shape;
        BorderStroke border = this.border;
        float elevation = this.elevation;
        ButtonColors colors = this.colors;
        int extraFlags = this.extraFlags;
        // The cast assumes the first argument is a Composer. Any other object fails with
        // ClassCastException before the button is reached.
        Composer composer = (Composer) composerArg;
        // The mask handed to invoke is ignored. The captured changed mask is resent with bit
        // 0 set, which Compose reads as a forced recomposition. extraFlags is passed through
        // unchanged.
        CommonButtonKt.CommonButtonBase(text, enabled, size, onClick, modifier, outlined, shape, border, elevation, colors, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
        return Unit.INSTANCE;
    }
}
