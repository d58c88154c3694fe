/*
 * When the email-entry dialog is dismissed, clears the autofill hints of its input field through a
 * shared extension helper. The dismissed platform dialog passed in is not used.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;

import net.lantetix.module.common.extensions.EditTextExtensionKtKt;

public final class EmailDialogDismissListener implements DialogInterface.OnDismissListener {
    public final EtDialogManager.EmailEditTextDialog dialog;

    public EmailDialogDismissListener(EtDialogManager.EmailEditTextDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        EditTextExtensionKtKt.clearAutofillHints(this.dialog.inputEdit);
    }
}
