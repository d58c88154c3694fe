/*
 * Relays the negative button click of the email-entry dialog to its click listener, passing the
 * platform dialog and button index through unchanged. Nothing happens when no listener is set.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;

public final class EmailDialogNegativeListener implements DialogInterface.OnClickListener {
    public final EtDialogManager.EmailEditTextDialog dialog;

    public EmailDialogNegativeListener(EtDialogManager.EmailEditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.dialog.dlgClickListener != null) {
            this.dialog.dlgClickListener.onClickNegative(dialog, which);
        }
    }
}
