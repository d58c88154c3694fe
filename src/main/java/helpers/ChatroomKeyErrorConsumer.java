/*
 * Turns each Rx error into exactly one notifyResult call on the wrapper it was built with, picking
 * the result by the exception's type.
 */
package helpers;

import io.reactivex.functions.Consumer;

import net.lantetix.phone.app.model.state.MemberApiException;
import net.lantetix.phone.module.chatroom.ChatroomConstants;
import net.lantetix.phone.module.chatroom.ChatroomNonUiWrapper;

/**
 * A failed chatroom key request: an auth failure reports LOGOUT, anything else
 * ABNORMAL_CONNECTION.
 */
public final class ChatroomKeyErrorConsumer implements Consumer<Throwable> {
    private final ChatroomNonUiWrapper wrapper;

    public ChatroomKeyErrorConsumer(ChatroomNonUiWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void accept(Throwable throwable) {
        // This is an instanceof test, so subclasses of AuthFailException also count as LOGOUT, and
        // a null throwable takes the ABNORMAL_CONNECTION branch.
        if (throwable instanceof MemberApiException.AuthFailException) {
            wrapper.notifyResult(ChatroomConstants.CONNECT_RESULT.LOGOUT);
        } else {
            wrapper.notifyResult(ChatroomConstants.CONNECT_RESULT.ABNORMAL_CONNECTION);
        }
    }
}
