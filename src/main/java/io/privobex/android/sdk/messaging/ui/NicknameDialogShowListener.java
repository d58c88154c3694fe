/*
 * Sets up the nickname dialog's confirm button after the dialog is shown, when getButton can
 * return it. The typed text is trimmed first, so a name of only spaces counts as empty.
 */
package io.privobex.android.sdk.messaging.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/**
 * Once the nickname dialog shows, its confirm button takes the typed nickname; an empty one keeps
 * the dialog open.
 */
public final class NicknameDialogShowListener implements DialogInterface.OnShowListener {
    public final ChatroomInputView inputView;
    public final AlertDialog dialog;
    public final EditText editText;

    public NicknameDialogShowListener(ChatroomInputView inputView, AlertDialog dialog, EditText editText) {
        this.inputView = inputView;
        this.dialog = dialog;
        this.editText = editText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        editText.requestFocus();
        // Setting this click listener takes over from AlertDialog's automatic dismiss. That is
        // what lets an empty name leave the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String nickname = editText.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                return;
            }
            ChatroomInputView.updateNickname(inputView, nickname);
            dialog.dismiss();
        });
    }
}
