/*
 * Captures the eleven arguments of one VideoOverlayScreenP call so the call can be replayed with a
 * Composer supplied later. These are the video item, the error, analytics, comment board and mood
 * states, a modifier, the adult flag, two State holders and two callbacks. invoke copies each
 * field to a local and passes them in constructor order, together with two mask words and flags.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.state.PlayerErrorState;
import net.lantetix.phone.compose.state.VideoMoodState;
import net.lantetix.phone.compose.ui.video.VideoOverlayScreenKt;

public final class VideoOverlayContent implements Function2 {
    public final PlayerAnalyticsState analyticsState;
    public final CommentBoardState commentBoardState;
    public final int changed;
    public final Modifier modifier;
    /**
     * onClose and onEvent are handed to the screen as given; this class never calls either.
     */
    public final Function0 onClose;
    /**
     * This is a second mask word. Unlike changed, it goes through updateChangedFlags without bit 0
     * being set.
     */
    public final int changedDefault;
    public final Function1 onEvent;
    public final State progress;
    public final VideoMoodState moodState;
    public final int flags;
    public final VideoContentListState.VideoContent video;
    public final PlayerErrorState errorState;
    public final State visible;
    /**
     * isAdult is a primitive fixed at construction, while visible and progress are State holders.
     * A replay therefore passes the same holders, whose contents may have moved on, but the adult
     * flag as it first was.
     */
    public final boolean isAdult;

    public VideoOverlayContent(VideoContentListState.VideoContent video, PlayerErrorState errorState, PlayerAnalyticsState analyticsState, CommentBoardState commentBoardState, Modifier modifier, boolean isAdult, State visible, State progress, VideoMoodState moodState, Function1 onEvent, Function0 onClose, int changed, int changedDefault, int flags) {
        this.video = video;
        this.errorState = errorState;
        this.analyticsState = analyticsState;
        this.commentBoardState = commentBoardState;
        this.modifier = modifier;
        this.isAdult = isAdult;
        this.visible = visible;
        this.progress = progress;
        this.moodState = moodState;
        this.onEvent = onEvent;
        this.onClose = onClose;
        this.changed = changed;
        this.changedDefault = changedDefault;
        this.flags = flags;
    }

    public final Object invoke(Object $composer, Object $changed) {
        VideoContentListState.VideoContent videoContent = this.video;
        PlayerErrorState playerErrorState = this.errorState;
        PlayerAnalyticsState analyticsState = this.analyticsState;
        CommentBoardState commentBoardState = this.commentBoardState;
        Modifier modifier = this.modifier;
        boolean isAdult = this.isAdult;
        State visible = this.visible;
        State progress = this.progress;
        VideoMoodState moodState = this.moodState;
        Function1 onEvent = this.onEvent;
        Function0 onClose = this.onClose;
        int flags = this.flags;
        // The cast fails with ClassCastException for a non-Composer. The Integer argument is
        // ignored.
        Composer composer = (Composer) $composer;
        // With changed = 6 and changedDefault = 0, the screen gets updateChangedFlags(7) and
        // updateChangedFlags(0); only the first mask has bit 0 forced.
        VideoOverlayScreenKt.VideoOverlayScreenP(videoContent, playerErrorState, analyticsState, commentBoardState, modifier, isAdult, visible, progress, moodState, onEvent, onClose, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedDefault), flags);
        return Unit.INSTANCE;
    }
}
