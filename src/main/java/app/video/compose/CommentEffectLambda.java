/*
 * Captures the arguments of one of three composable effects and replays that effect when invoked
 * with a Composer. Kind 0 runs GetMoodCountEffect and kind 1 runs the foreground-return count
 * update, both on a VideoMoodState. Any other kind runs GetCommentCountEffect on a
 * CommentBoardState. Every branch passes on changedBits with bit 0 set, through
 * updateChangedFlags.
 */
package app.video.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.VideoMoodState;
import net.lantetix.phone.compose.ui.video.GetCommentCountEffectKt;

import org.koin.core.component.KoinComponent;

public final class CommentEffectLambda implements Function2<Composer, Integer, Unit> {

    public final int changedBits;
    public final State countState;
    public final int kind;
    public final int position;
    public final KoinComponent target;
    public final long videoId;

    /**
     * target must be a VideoMoodState; with any kind other than 0 or 1, invoke casts it to
     * CommentBoardState and throws a ClassCastException.
     */
    public CommentEffectLambda(VideoMoodState videoMoodState, long videoId, int position, State countState, int changedBits, int kind) {
        this.videoId = videoId;
        this.position = position;
        this.kind = kind;
        this.countState = countState;
        this.changedBits = changedBits;
        this.target = videoMoodState;
    }

    /**
     * Fixes kind at 2, so invoke always takes the comment-count branch.
     */
    public CommentEffectLambda(long videoId, int position, CommentBoardState commentBoardState, State countState, int changedBits) {
        this.kind = 2;
        this.videoId = videoId;
        this.position = position;
        this.target = commentBoardState;
        this.countState = countState;
        this.changedBits = changedBits;
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // The captured videoId, position and countState are reused on every call, so a rerun sees
        // the values from construction.
        switch (kind) {
            case 0:
                ((VideoMoodState) target).GetMoodCountEffect(videoId, position, countState, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                break;
            case 1:
                ((VideoMoodState) target).UpdateCountListWhenBackToForegroundEffect(videoId, position, countState, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                break;
            default:
                GetCommentCountEffectKt.GetCommentCountEffect(videoId, position, (CommentBoardState) target, countState, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
