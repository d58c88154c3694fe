/*
 * Replays a call to LiveTopOverlayScreenP with the box scope, video content, three state holders,
 * modifier, click callback and masks that were captured at construction. The composer comes from
 * the first invoke argument. The second argument is ignored, and the stored changed value is used
 * instead.
 */
package app.video.compose2;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.ui.video.LiveOverlayScreenKt;

/**
 * Restart callback that re-invokes the live top overlay composable with updated change flags.
 */
public final class LiveOverlayScreenWrapper implements Function2 {
    public final BoxScope boxScope;
    public final VideoContentListState.VideoContent content;
    public final State overlayState;
    public final State liveState;
    public final Modifier modifier;
    public final State progressState;
    public final Function1 onClick;
    /**
     * Changed-parameter bitmask from the original call. invoke ORs in 1 before passing it through
     * updateChangedFlags, which sets the lowest bit that the Compose runtime treats as a forced
     * recomposition of this group.
     */
    public final int changed;
    /**
     * Bitmask of parameters that took their default values; it is passed through unchanged.
     */
    public final int defaults;

    public LiveOverlayScreenWrapper(BoxScope boxScope, VideoContentListState.VideoContent content, State overlayState, State liveState, Modifier modifier, State progressState, Function1 onClick, int changed, int defaults) {
        this.boxScope = boxScope;
        this.content = content;
        this.overlayState = overlayState;
        this.liveState = liveState;
        this.modifier = modifier;
        this.progressState = progressState;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        LiveOverlayScreenKt.LiveTopOverlayScreenP(
                this.boxScope,
                this.content,
                this.overlayState,
                this.liveState,
                this.modifier,
                this.progressState,
                this.onClick,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                this.defaults);
        // Function2 must return a value, and Unit.INSTANCE stands for no result.
        return Unit.INSTANCE;
    }
}
