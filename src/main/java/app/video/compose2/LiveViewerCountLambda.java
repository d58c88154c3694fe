/*
 * Re-runs an integer-count composable with a modifier when its recompose scope restarts: variant 0
 * calls NumberOfViewer, and any other value calls LiveLabel. The caller picks the variant through
 * the last constructor argument. The captured changed and defaultFlags masks are passed back on
 * each invoke.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.LiveOverlayScreenKt;
import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

public final class LiveViewerCountLambda implements Function2 {
    // Selects which composable is re-invoked on recomposition
    public final int variant;
    public final int count;
    public final Modifier modifier;
    public final int changed;
    /**
     * Passed unchanged as each composable's final argument. Unlike changed, it gets no bit added.
     */
    public final int defaultFlags;

    public LiveViewerCountLambda(int count, Modifier modifier, int changed, int defaultFlags, int variant) {
        this.variant = variant;
        this.count = count;
        this.modifier = modifier;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                LiveOverlayScreenKt.NumberOfViewer(this.count, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
            // Reached for variant 1 or any other non-zero value, because the constructor accepts
            // any int.
            default: {
                Composer composer = (Composer) composerArg;
                VideoOverlayScreenKt.LiveLabel(this.count, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaultFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
