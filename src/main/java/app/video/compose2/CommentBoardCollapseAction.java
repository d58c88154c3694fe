/*
 * Packs four no-argument actions on a shared comment board into one class. variant picks which one
 * runs, and each returns Unit.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lantetix.phone.compose.state.CommentBoardState;

public final class CommentBoardCollapseAction implements Function0 {
    public final CommentBoardState board;
    // Selects which of the handlers sharing this class runs.
    public final int variant;

    public CommentBoardCollapseAction(CommentBoardState commentBoardState, int variant) {
        this.variant = variant;
        this.board = commentBoardState;
    }

    public final Object invoke() {
        CommentBoardState commentBoardState = this.board;
        boolean locked = false;
        switch (this.variant) {
            case 0:
                // Variant 0 collapses with false, and only when isExpanded(false) reports the
                // board as expanded; otherwise it does nothing.
                if (commentBoardState.isExpanded(false)) {
                    commentBoardState.collapse(false);
                }
                return Unit.INSTANCE;
            case 1:
                commentBoardState.collapse(false);
                return Unit.INSTANCE;
            case 2: {
                // locked is never reassigned, so variant 2 always writes false to the lock state.
                commentBoardState.getLockState().setValue(Boolean.valueOf(locked));
                return Unit.INSTANCE;
            }
            default: {
                // Any variant other than 0, 1 or 2, negatives included, collapses with true.
                commentBoardState.collapse(true);
                return Unit.INSTANCE;
            }
        }
    }
}
