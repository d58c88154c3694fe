package app.video.compose2;

import androidx.compose.runtime.State;
import androidx.lifecycle.Observer;

import net.lantetix.phone.compose.state.CommentBoardState;

/* Collapses the comment board on every emitted event, passing the current expanded state. */
public final class CommentBoardCollapseObserver implements Observer {
    public final CommentBoardState commentBoard;
    public final State expandedState;

    public CommentBoardCollapseObserver(State expanded, CommentBoardState commentBoard) {
        this.commentBoard = commentBoard;
        this.expandedState = expanded;
    }

    @Override
    public final void onChanged(Object value) {
        // The expanded flag is read when the event arrives, not at construction, and a null
        // state value throws on unboxing.
        boolean expanded = (Boolean) this.expandedState.getValue();
        this.commentBoard.collapse(expanded);
    }
}
