package chatroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import io.privobex.android.sdk.messaging.ui.ChatroomOutputView;

/**
 * Marks the new-message banner shown once it has slid in, so a scroll to the bottom hides it
 * again.
 */
public final class NewMessageHideListener extends AnimatorListenerAdapter {
    public final ChatroomOutputView outputView;

    public NewMessageHideListener(ChatroomOutputView outputView) {
        this.outputView = outputView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outputView.newMessageState = ChatroomOutputView.NEW_MSG_LAYOUT_SHOWN;
    }
}
