/*
 * Passes the positive click of the email-entry dialog to its listener, together with the typed
 * text and whether the field currently has no error. Nothing is read when no listener is set.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;
import android.text.TextUtils;

public final class EmailDialogPositiveListener implements DialogInterface.OnClickListener {
    public final EtDialogManager.EmailEditTextDialog dialog;

    public EmailDialogPositiveListener(EtDialogManager.EmailEditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.dialog.dlgClickListener != null) {
            // A null Editable becomes an empty string, so the listener never receives null text.
            String result = this.dialog.inputEdit.getText() != null
                    ? this.dialog.inputEdit.getText().toString()
                    : "";

            // The last argument is true when getError() is null or empty, and the text is passed
            // along whether or not an error is set.
            this.dialog.dlgClickListener.onClickPositive(
                    dialog,
                    which,
                    result,
                    TextUtils.isEmpty(this.dialog.inputEdit.getError())
            );
        }
    }
}
