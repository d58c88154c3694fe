/*
 * Stores the arguments of a VideoCoverBackground call, a cover string, a modifier and two
 * booleans, so invoke can replay the call with a Composer given later.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.VideoPlayerScreenKt;

public final class VideoCoverBackgroundContent implements Function2 {
    /**
     * visible and loading are copied as primitives at construction, so later changes to their
     * sources are not seen by a replay.
     */
    public final boolean loading;
    public final int changed;
    public final Modifier modifier;
    public final int flags;
    public final String coverUrl;
    public final boolean visible;

    public VideoCoverBackgroundContent(String coverUrl, Modifier modifier, boolean visible, boolean loading, int changed, int flags) {
        this.coverUrl = coverUrl;
        this.modifier = modifier;
        this.visible = visible;
        this.loading = loading;
        this.changed = changed;
        this.flags = flags;
    }

    public final Object invoke(Object $composer, Object $changed) {
        String coverUrl = this.coverUrl;
        Modifier modifier = this.modifier;
        boolean visible = this.visible;
        boolean loading = this.loading;
        int flags = this.flags;
        Composer composer = (Composer) $composer;
        // Only the captured mask is used, with bit 0 forced on (for example 0 becomes 1); the
        // incoming Integer is ignored.
        VideoPlayerScreenKt.VideoCoverBackground(coverUrl, modifier, visible, loading, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), flags);
        return Unit.INSTANCE;
    }
}
