/*
 * Computes a Boolean on demand. It is true when the values of videoSize and showCommentBoard are
 * both true, and otherwise it is whatever commentBoardState.isExpanded() reports. Both state
 * values are cast to Boolean and unboxed, so they must hold non-null Booleans.
 */
package app.video.compose2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.compose.state.CommentBoardState;

/**
 * Reports whether both flags are set or the comment board is expanded.
 */
public final class VideoContentExpandedCheck implements Function0 {
    public final State videoSize;
    public final MutableState showCommentBoard;
    public final CommentBoardState commentBoardState;
    /**
     * Selects the switch branch in invoke; case 0 and the default branch run the same test.
     */
    public final int flag;

    public VideoContentExpandedCheck(State videoSize, MutableState showCommentBoard, CommentBoardState commentBoardState, int flag) {
        this.flag = flag;
        this.videoSize = videoSize;
        this.showCommentBoard = showCommentBoard;
        this.commentBoardState = commentBoardState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean result;
        switch (this.flag) {
            case 0:
                // The board state is consulted only when one of the two flags is false. For
                // example, true and false gives isExpanded(), while true and true gives true
                // without calling it.
                if (!((Boolean) this.videoSize.getValue()).booleanValue() ||
                        !((Boolean) this.showCommentBoard.getValue()).booleanValue()) {
                    if (!this.commentBoardState.isExpanded()) result = false;
                    else result = true;
                } else {
                    result = true;
                }
                break;
            default:
                if (!((Boolean) this.videoSize.getValue()).booleanValue() ||
                        !((Boolean) this.showCommentBoard.getValue()).booleanValue()) {
                    if (!this.commentBoardState.isExpanded()) result = false;
                    else result = true;
                } else {
                    result = true;
                }
                break;
        }
        return Boolean.valueOf(result);
    }
}
