/*
 * Holds every argument of one VideoContentScreen call, from the video item and its state holders
 * to the event callback, so the call can be replayed with a Composer supplied later. invoke reads
 * the captured fields in constructor order, which is the order in which it hands them to the
 * screen.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;

public final class VideoContentContent implements Function2 {
    public final State visibleState;
    /**
     * Both MutableState fields hold references to the caller's objects. Writes made through them
     * by the screen are therefore seen by anyone else holding the same objects.
     */
    public final MutableState chatroomFlag;
    public final PlayerAnalyticsState analyticsState;
    public final CommentBoardState commentBoardState;
    public final State loadingState;
    public final Modifier modifier;
    public final int flags;
    public final Function1 onEvent;
    public final int changed;
    public final State errorState;
    public final VideoContentListState.VideoContent video;
    public final MutableState commentFlag;

    public VideoContentContent(VideoContentListState.VideoContent video, State visibleState, State loadingState, State errorState, MutableState commentFlag, CommentBoardState commentBoardState, MutableState chatroomFlag, PlayerAnalyticsState analyticsState, Modifier modifier, Function1 onEvent, int changed, int flags) {
        this.video = video;
        this.visibleState = visibleState;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.commentFlag = commentFlag;
        this.commentBoardState = commentBoardState;
        this.chatroomFlag = chatroomFlag;
        this.analyticsState = analyticsState;
        this.modifier = modifier;
        this.onEvent = onEvent;
        this.changed = changed;
        this.flags = flags;
    }

    public final Object invoke(Object $composer, Object $changed) {
        // The $changed Integer is ignored. The captured mask gets bit 0 set (so 2 becomes 3)
        // before updateChangedFlags, and a non-Composer argument throws ClassCastException.
        VideoContentListScreenKt.VideoContentScreen(video, visibleState, loadingState, errorState, commentFlag, commentBoardState, chatroomFlag, analyticsState, modifier, onEvent, (Composer) $composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), flags);
        return Unit.INSTANCE;
    }
}
