/*
 * Receives comment count values from a flow and copies each one into the comment board's comment
 * count state, but only if the enabled flag reads true when that value arrives.
 */
package app.video.compose2;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.compose.state.CommentBoardState;

public final class CommentCountCollector implements FlowCollector {
    public final State $countEnabled;
    public final CommentBoardState $this_commentCountCollector;

    public CommentCountCollector(State countEnabled, CommentBoardState commentBoardState) {
        this.$countEnabled = countEnabled;
        this.$this_commentCountCollector = commentBoardState;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        CommentBoardState.CountState countState = (CommentBoardState.CountState) value;
        // The flag is read again on every emission, so switching it affects the next value; values
        // emitted while it is false are dropped, not kept for later.
        if ((Boolean) this.$countEnabled.getValue()) {
            this.$this_commentCountCollector.getCommentCountState().setValue(countState);
        }
        return Unit.INSTANCE;
    }
}
