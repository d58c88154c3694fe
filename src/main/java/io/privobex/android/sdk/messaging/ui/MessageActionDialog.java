/*
 * A dialog fragment that lists the chosen actions for one message and runs the picked action
 * through ChatroomManager. Before showing it, the caller fills in actions, message,
 * chatroomManager and, if wanted, actionListener. onCreateDialog turns each action code into a
 * label. Tapping a label calls perform, which starts the matching manager task and passes it to
 * the listener.
 */
package io.privobex.android.sdk.messaging.ui;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.tasks.Task;

import io.privobex.android.sdk.messaging.ChatroomManager;
import io.privobex.android.sdk.messaging.Message;

/**
 * The manager's actions on a long-pressed message: 0 pins it, 1 unpins the pinned message, 2
 * removes it.
 */
public class MessageActionDialog extends DialogFragment {
    public static final int ACTION_PIN = 0;
    public static final int ACTION_UNPIN = 1;
    public static final int ACTION_REMOVE = 2;

    /**
     * Hears which action was sent; the chatroom's events report its outcome.
     */
    public interface ActionListener {
        default void onActionSent(int action, Message message, Task<Void> task) {
        }
    }

    /**
     * Empty by default, which gives a dialog with no items.
     */
    public int[] actions = new int[0];
    public Message message;
    public ChatroomManager chatroomManager;
    public ActionListener actionListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The message and manager are not kept over a re-creation; the dialog then closes.
        if (message == null || chatroomManager == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
            // onCreateDialog must still return a Dialog. With setShowsDialog(false), that dialog
            // is not shown.
            return super.onCreateDialog(savedInstanceState);
        }
        String[] labels = new String[actions.length];
        for (int i = 0; i < actions.length; i++) {
            switch (actions[i]) {
                case ACTION_PIN:
                    labels[i] = "置頂訊息";
                    break;
                case ACTION_UNPIN:
                    labels[i] = "取消置頂";
                    break;
                // Any code other than 0 or 1 gets the remove label here, and perform also treats
                // it as remove.
                default:
                    labels[i] = "刪除訊息";
                    break;
            }
        }
        return new AlertDialog.Builder(requireContext())
                .setItems(labels, (dialog, which) -> perform(actions[which]))
                .create();
    }

    public void perform(int action) {
        Task<Void> task;
        switch (action) {
            case ACTION_PIN:
                task = chatroomManager.pinMessage(message);
                break;
            case ACTION_UNPIN:
                task = chatroomManager.unpinMessage();
                break;
            default:
                task = chatroomManager.removeMessage(message);
                break;
        }
        // perform puts no listener on the task itself. When actionListener is set, the task is
        // handed to it to watch.
        if (actionListener != null) {
            actionListener.onActionSent(action, message, task);
        }
    }
}
