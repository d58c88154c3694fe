/*
 * A set of small listener classes that each hold a ChatroomInputView and pass work on to it. The
 * editor-action and click listeners both send the edit text's current contents through
 * sendMessage. SendContinuation and SendSuccessListener deal with the outcome of a send task. The
 * nickname listeners pass the outcome of a nickname update to a NicknameUpdateCallback.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.privobex.android.sdk.messaging.Role;

/**
 * The listeners of {@link ChatroomInputView}'s input and of its send and nickname requests.
 */
public final class InputViewListeners {

    /**
     * This class only holds the nested classes. Its private constructor keeps it from being
     * created.
     */
    private InputViewListeners() {
    }

    /**
     * The keyboard's send key sends the typed text.
     */
    public static final class EditorActionListener implements TextView.OnEditorActionListener {
        public final ChatroomInputView inputView;

        public EditorActionListener(ChatroomInputView inputView) {
            this.inputView = inputView;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Sends on the IME send or done action, or on a hardware Enter key. Only the key-down
            // half of Enter counts, so one press and release sends once. Returning true consumes
            // the event.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                inputView.sendMessage(inputView.inputEditText.getText().toString());
                return true;
            }
            return false;
        }
    }

    public static final class SendClickListener implements View.OnClickListener {
        public final ChatroomInputView inputView;

        public SendClickListener(ChatroomInputView inputView) {
            this.inputView = inputView;
        }

        @Override
        public void onClick(View v) {
            inputView.sendMessage(inputView.inputEditText.getText().toString());
        }
    }

    /**
     * After a send the input waits out the chatroom's send interval, counting down in its hint.
     */
    public static final class SendSuccessListener implements OnSuccessListener<Void> {
        public final ChatroomInputView inputView;

        public SendSuccessListener(ChatroomInputView inputView) {
            this.inputView = inputView;
        }

        @Override
        public void onSuccess(Void unused) {
            // With no manager, the interval counts as 0. An interval of 0 or less leaves the input
            // enabled. The 1000L keeps the product in long, so an interval of 5 gives the timer
            // 5000.
            int interval = inputView.chatroomManager != null ? inputView.chatroomManager.getSendMessageInterval() : 0;
            if (interval > 0) {
                inputView.inputEditText.setEnabled(false);
                // SendCooldownTimer is an inner class of ChatroomInputView, so it is created on
                // this input view.
                inputView.new SendCooldownTimer(interval * 1000L).start();
            }
        }
    }

    /**
     * A blocked user's send is refused by the server; the message is then shown to them alone,
     * as when they were known to be blocked before sending.
     */
    public static final class SendContinuation implements Continuation<Void, Task<Void>> {
        public final ChatroomInputView inputView;
        public final String message;

        public SendContinuation(ChatroomInputView inputView, String message) {
            this.inputView = inputView;
            this.message = message;
        }

        @Override
        public Task<Void> then(@NonNull Task<Void> task) {
            // Only a failed task for a user whose role is BLOCKED becomes a local message. A
            // success, or any other failure, passes through unchanged.
            if (!task.isSuccessful() && inputView.chatroomManager != null
                    && inputView.chatroomManager.getCurrentUser() != null
                    && inputView.chatroomManager.getCurrentUser().getRole() == Role.BLOCKED) {
                inputView.addLocalMessage(message);
                // Tasks.forResult gives an already successful task, so later steps in the chain
                // see the send as done.
                return Tasks.forResult(null);
            }
            return task;
        }
    }

    public static final class NicknameSuccessListener implements OnSuccessListener<Void> {
        public final NicknameUpdateCallback callback;

        public NicknameSuccessListener(NicknameUpdateCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(Void unused) {
            callback.onSuccess(unused);
        }
    }

    public static final class NicknameFailureListener implements OnFailureListener {
        public final NicknameUpdateCallback callback;

        public NicknameFailureListener(NicknameUpdateCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(@NonNull Exception e) {
            callback.onFailure(e);
        }
    }
}
