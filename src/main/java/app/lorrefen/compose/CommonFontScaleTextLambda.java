/*
 * Stores the arguments of CommonTextKt.CommonFontScaleText_Hz_O_JY, among them the text, layout
 * callback, scale and minimum size, so the text call can be run again later with a fresh Composer.
 * invoke copies the fields to locals and forwards them unchanged in constructor order.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.CommonTextKt;

public final class CommonFontScaleTextLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final boolean enabled;
    public final int maxLines;
    /**
     * Kept as a raw long and passed on as is. It is never read or converted here.
     */
    public final long fontSize;
    public final int overflow;
    /**
     * Passed through without being invoked here.
     */
    public final Function1 onTextLayout;
    public final float scale;
    public final int minSize;
    public final int changed;
    public final int extraFlags;

    public CommonFontScaleTextLambda(String text, Modifier modifier, boolean enabled, int maxLines, long fontSize, int overflow, Function1 onTextLayout, float scale, int minSize, int changed, int extraFlags) {
        this.text = text;
        this.modifier = modifier;
        this.enabled = enabled;
        this.maxLines = maxLines;
        this.fontSize = fontSize;
        this.overflow = overflow;
        this.onTextLayout = onTextLayout;
        this.scale = scale;
        this.minSize = minSize;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String text = this.text;
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        int maxLines = this.maxLines;
        long fontSize = this.fontSize;
        int overflow = this.overflow;
        Function1 onTextLayout = this.onTextLayout;
        float scale = this.scale;
        int minSize = this.minSize;
        int extraFlags = this.extraFlags;
        // composerArg must be a Composer, or the cast throws.
        Composer composer = (Composer) composerArg;
        // Only changed is altered: with a captured changed of 8, the call receives
        // updateChangedFlags(9). The second invoke argument is ignored.
        CommonTextKt.CommonFontScaleText_Hz_O_JY(text, modifier, enabled, maxLines, fontSize, overflow, onTextLayout, scale, minSize, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
        return Unit.INSTANCE;
    }
}
