/*
 * Holds every argument of one CustomImageKt.CircularPrefixImage_rFWbDgU call so the same call can
 * be replayed later through the Function2 interface, with a Composer as the first argument. The
 * constructor stores the values once, and each invoke reads them back and calls the composable
 * with the composer it is given.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.CustomImageKt;

public final class CircularPrefixImageLambda implements Function2 {
    public final String prefix;
    public final float padding;
    public final Modifier modifier;
    public final long borderColor;
    public final String imageUrl;
    public final Painter placeholder;
    public final long backgroundColor;
    public final float size;
    /**
     * Change mask of the original call. invoke resends it with bit 0 added instead of using the
     * mask it receives.
     */
    public final int changed;
    public final int extraFlags;

    public CircularPrefixImageLambda(String prefix, float padding, Modifier modifier, long borderColor, String imageUrl, Painter placeholder, long backgroundColor, float size, int changed, int extraFlags) {
        this.prefix = prefix;
        this.padding = padding;
        this.modifier = modifier;
        this.borderColor = borderColor;
        this.imageUrl = imageUrl;
        this.placeholder = placeholder;
        this.backgroundColor = backgroundColor;
        this.size = size;
        this.changed = changed;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String prefix = this.prefix;
        float padding = this.padding;
        Modifier modifier = this.modifier;
        long borderColor = this.borderColor;
        String imageUrl = this.imageUrl;
        Painter placeholder = this.placeholder;
        long backgroundColor = this.backgroundColor;
        float size = this.size;
        int extraFlags = this.extraFlags;
        Composer composer = (Composer) composerArg;
        // Example: a captured changed of 4 is sent as 4 | 1 = 5 and then passed through
        // updateChangedFlags. extraFlags goes out as stored, and the second invoke argument is
        // never read.
        CustomImageKt.CircularPrefixImage_rFWbDgU(prefix, padding, modifier, borderColor, imageUrl, placeholder, backgroundColor, size, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), extraFlags);
        return Unit.INSTANCE;
    }
}
