/*
 * Replays a ProgramInfoRow call when Compose restarts the scope, using the captured title,
 * subtitle, modifier, liveAt value, info-click callback and event callback. The composer is the
 * first invoke argument, and the second argument is ignored.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

/**
 * Restart callback that re-invokes the program info row composable with updated change flags.
 */
public final class ProgramInfoRowContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final Modifier modifier;
    /**
     * Passed on as a long with no conversion here.
     */
    public final long liveAt;
    public final Function0 onInfoClick;
    public final Function1 onEvent;
    /**
     * Original changed mask. invoke sets its lowest bit with changed | 1 before
     * updateChangedFlags, so the restart is forced to recompose instead of skipping.
     */
    public final int changed;
    /**
     * Default-parameter mask, forwarded untouched.
     */
    public final int defaults;

    public ProgramInfoRowContent(String title, String subtitle, Modifier modifier, long liveAt, Function0 onInfoClick, Function1 onEvent, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.liveAt = liveAt;
        this.onInfoClick = onInfoClick;
        this.onEvent = onEvent;
        this.changed = changed;
        this.defaults = defaults;

    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {

        Composer composer = (Composer) composerArg;
        VideoOverlayScreenKt.ProgramInfoRow(
                this.title,
                this.subtitle,
                this.modifier,
                this.liveAt,
                this.onInfoClick,
                this.onEvent,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                this.defaults
        );
        // Unit.INSTANCE satisfies the return type that Function2 requires.
        return Unit.INSTANCE;
    }
}
