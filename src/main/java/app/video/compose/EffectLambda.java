/*
 * Stores a state and a target for one of three composable effects and reruns that effect against
 * the Composer it is given. Kind 0 treats target as a VideoMoodState and sets up the
 * close-selector effect. Kind 1 treats it as a MutableState of chatroom input to reset. Kind 2, or
 * any other value, treats it as a CommentBoardState whose comment page is closed.
 */
package app.video.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.compose.state.CommentBoardState;
import net.lantetix.phone.compose.state.VideoMoodState;
import net.lantetix.phone.compose.ui.video.ChatroomEffectKt;
import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;

public final class EffectLambda implements Function2<Composer, Integer, Unit> {

    public final int changedBits;
    public final int kind;
    public final State state;
    public final Object target;

    /**
     * The caller must match target's type to kind; a mismatch shows up only when invoke runs, as a
     * ClassCastException.
     */
    public EffectLambda(State state, Object target, int changedBits, int kind) {
        this.kind = kind;
        this.state = state;
        this.target = target;
        this.changedBits = changedBits;
    }

    /**
     * Shortcut for kind 0.
     */
    public EffectLambda(VideoMoodState videoMoodState, State state, int changedBits){
        this.kind = 0;
        this.target = videoMoodState;
        this.state = state;
        this.changedBits = changedBits;
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // Each branch forwards changedBits with bit 0 set, normalized by updateChangedFlags.
        switch (kind) {
            case 0:
                VideoMoodState targetState = (VideoMoodState) target;
                targetState.SetupCloseSelectorEffect(state, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                break;
            case 1:
                MutableState inputTextState = (MutableState) target;
                ChatroomEffectKt.ResetChatroomInputMsgEffect(state, inputTextState, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                break;
            default:
            case 2:
                CommentBoardState board = (CommentBoardState) target;
                VideoContentListScreenKt.CloseCommentPageEffect(state, board, composer, RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                break;
        }
        return Unit.INSTANCE;

    }
}
