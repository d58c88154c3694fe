/*
 * Replays one call to CommonTextKt.CommonTextBase_sndZcOA from a set of final fields. The
 * constructor records the font scale, color, spacing, size, line limit and layout callback. invoke
 * reads each one back and calls the composable with the Composer it receives, so a later run uses
 * exactly the values of the first.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.CommonTextKt;

public final class CommonTextBaseLambda implements Function2 {
    public final String text;
    public final float fontScale;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * Held as the boxed Color object, not a raw long, and forwarded in that form. Nothing here
     * checks it, so a null passed by the caller reaches the target as null.
     */
    public final Color color;
    public final int overflow;
    public final long letterSpacing;
    public final long fontSize;
    public final int maxLines;
    public final Function1 onTextLayout;
    public final int changed;
    public final int extraFlags;

    public CommonTextBaseLambda(String text, float fontScale, Modifier modifier, boolean enabled, Color color, int overflow, long letterSpacing, long fontSize, int maxLines, Function1 onTextLayout, int changed, int extraFlags) {
        this.text = text;
        this.fontScale = fontScale;
        this.modifier = modifier;
        this.enabled = enabled;
        this.color = color;
        this.overflow = overflow;
        this.letterSpacing = letterSpacing;
        this.fontSize = fontSize;
        this.maxLines = maxLines;
        this.onTextLayout = onTextLayout;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String text = this.text;
        float fontScale = this.fontScale;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        Color color = this.color;
        int overflow = this.overflow;
        long letterSpacing = this.letterSpacing;
        long fontSize = this.fontSize;
        int maxLines = this.maxLines;
        Function1 onTextLayout = this.onTextLayout;
        int extraFlags = this.extraFlags;
        Composer composer = (Composer) composerArg;
        // The mask argument of invoke is not used. A stored changed of 2, for example, goes out as
        // updateChangedFlags(2 | 1), which is updateChangedFlags(3).
        CommonTextKt.CommonTextBase_sndZcOA(text, fontScale, modifier, enabled, color, overflow, letterSpacing, fontSize, maxLines, onTextLayout, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
        return Unit.INSTANCE;
    }
}
