/*
 * Re-runs one of four composables that take a boolean and a modifier when their recompose scope
 * restarts. Variant 0 calls the video info expand icon, 1 the bottom gradient overlay, 2 the
 * expanded video info overlay, and any other value the player pause button from
 * VideoPlayerScreenKt. The captured changed mask is re-sent with bit 0 set, and defaultFlags is
 * re-sent unchanged.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;
import net.lantetix.phone.compose.ui.video.VideoPlayerScreenKt;

public final class VideoOverlayIconLambda implements Function2 {
    // Selects which composable is re-invoked on recomposition
    public final int variant;
    public final boolean enable;
    public final Modifier modifier;
    public final int changed;
    public final int defaultFlags;

    /**
     * The parameter order (changed, defaultFlags, variant, modifier, enable) differs from the call
     * order, which is enable then modifier. Callers must pass the masks and the variant first.
     */
    public VideoOverlayIconLambda(int changed, int defaultFlags, int variant, Modifier modifier, boolean enable) {
        this.variant = variant;
        this.enable = enable;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                VideoOverlayScreenKt.VideoInfoExpandIcon(this.enable, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                VideoOverlayScreenKt.BottomGradientOverlay(this.enable, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                VideoOverlayScreenKt.ExpandedVideoInfoOverlay(this.enable, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // Variant 3 or any other unmatched value falls here, so an out-of-range variant
            // renders the pause button rather than failing.
            default: {
                Composer composer = (Composer) composerArg;
                VideoPlayerScreenKt.VideoPlayerPauseButton(this.enable, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
