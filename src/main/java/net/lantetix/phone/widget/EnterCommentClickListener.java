/*
 * Handles the comment entry view's two click actions, chosen by the id given at construction. Id 0
 * clears the reply target and then runs the optional cleared callback. Any other id sends the
 * current input text through the optional send callback.
 */
package net.lantetix.phone.widget;

import android.text.Editable;
import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EnterCommentClickListener implements View.OnClickListener {

    public final EnterCommentView commentView;
    public final int action;

    public EnterCommentClickListener(EnterCommentView commentView, int id) {
        this.action = id;
        this.commentView = commentView;
    }

    @Override
    public final void onClick(View view) {
        int id = action;
        EnterCommentView commentView = this.commentView;
        switch (id) {
            case 0: {
                // The target is cleared before the callback runs, so the callback already sees no
                // reply target.
                commentView.setReplyTarget(null);
                Function0 function = commentView.onReplyTargetCleared;
                if (function != null) {
                    function.invoke();
                }
                break;
            }
            default: {
                // Nothing is sent when the input has no text or no send callback is set. The input
                // field is not emptied here.
                Editable text = commentView.binding.inputText.getText();
                if (text != null) {
                    String replyText = text.toString();
                    if (replyText != null) {
                        Function1 sendComment = commentView.sendComment;
                        if (sendComment != null) {
                            sendComment.invoke(replyText);
                        }
                    }
                }
                break;
            }
        }
    }
}
