/*
 * Captures the arguments of one VideoOverlayScreenL call so the call can be replayed later with a
 * new Composer. Unlike VideoOverlayContent, which takes concrete error and mood state objects,
 * this class takes them as State holders. It also adds a showControls flag and a comment flag
 * State, and has no close callback. invoke copies the fields to locals and passes them in
 * constructor order with two mask words and flags.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

public final class VideoOverlayLayout implements Function2 {
    public final State analyticsState;
    public final CommentBoardState commentBoardState;
    /**
     * Every State field is kept as a holder rather than a value, so a replay passes the same
     * objects the first call used.
     */
    public final State commentFlag;
    public final int changed;
    public final Modifier modifier;
    public final int changedDefault;
    public final Function1 onEvent;
    public final State progress;
    public final State moodState;
    public final int flags;
    public final VideoContentListState.VideoContent video;
    public final State errorState;
    public final boolean isAdult;
    /**
     * showControls and isAdult are primitives fixed at construction; changing either needs a new
     * instance.
     */
    public final boolean showControls;
    public final State visible;

    public VideoOverlayLayout(VideoContentListState.VideoContent video, Modifier modifier, boolean showControls, State errorState, State analyticsState, CommentBoardState commentBoardState, State visible, State progress, State moodState, State commentFlag, boolean isAdult, Function1 onEvent, int changed, int changedDefault, int flags) {
        this.video = video;
        this.modifier = modifier;
        this.showControls = showControls;
        this.errorState = errorState;
        this.analyticsState = analyticsState;
        this.commentBoardState = commentBoardState;
        this.visible = visible;
        this.progress = progress;
        this.moodState = moodState;
        this.commentFlag = commentFlag;
        this.isAdult = isAdult;
        this.onEvent = onEvent;
        this.changed = changed;
        this.changedDefault = changedDefault;
        this.flags = flags;
    }

    public final Object invoke(Object $composer, Object $changed) {
        VideoContentListState.VideoContent videoContent = this.video;
        Modifier modifier = this.modifier;
        boolean showControls = this.showControls;
        State errorState = this.errorState;
        State analyticsState = this.analyticsState;
        CommentBoardState commentBoardState = this.commentBoardState;
        State visible = this.visible;
        State progress = this.progress;
        State moodState = this.moodState;
        State commentFlag = this.commentFlag;
        boolean isAdult = this.isAdult;
        Function1 onEvent = this.onEvent;
        int flags = this.flags;
        // A non-Composer first argument throws ClassCastException here.
        Composer composer = (Composer) $composer;
        // Only changed gets bit 0 before updateChangedFlags (for example 8 becomes 9).
        // changedDefault is normalised as is, and the incoming Integer is ignored.
        VideoOverlayScreenKt.VideoOverlayScreenL(videoContent, modifier, showControls, errorState, analyticsState, commentBoardState, visible, progress, moodState, commentFlag, isAdult, onEvent, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedDefault), flags);
        return Unit.INSTANCE;
    }
}
