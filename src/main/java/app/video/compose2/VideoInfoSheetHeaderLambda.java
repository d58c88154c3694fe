/*
 * Re-runs VideoInfoSheetHeader when its recompose scope restarts. It passes back the captured
 * modifier, the two int values, the dismiss callback and both masks with a new Composer.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

public final class VideoInfoSheetHeaderLambda implements Function2 {
    public final Modifier modifier;
    public final int channelStringResId;
    public final int backgroundColor;
    public final Function0 onDismiss;
    public final int changed;
    /**
     * Forwarded untouched as the final argument, whereas changed gets bit 0 and passes through
     * updateChangedFlags before the call.
     */
    public final int defaultFlags;

    public VideoInfoSheetHeaderLambda(Modifier modifier, int channelStringResId, int backgroundColor, Function0 onDismiss, int changed, int defaultFlags) {
        this.modifier = modifier;
        this.channelStringResId = channelStringResId;
        this.backgroundColor = backgroundColor;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The int arguments are passed in constructor order, string resource id before background
        // color. Swapping them would still compile, because both are int.
        VideoOverlayScreenKt.VideoInfoSheetHeader(this.modifier, this.channelStringResId, this.backgroundColor, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
