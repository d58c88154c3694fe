/*
 * Relays the single button of a one-button dialog to that dialog's positive click listener, if one
 * is set.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;

public final class OneButtonPositiveListener implements DialogInterface.OnClickListener {
    public final EtDialogManager.OneButtonDialog dialog;

    public OneButtonPositiveListener(EtDialogManager.OneButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The forwarded dialog is the platform interface, not the wrapper in this.dialog; nothing
        // happens when no listener is set.
        if (this.dialog.dlgClickListener != null){
            this.dialog.dlgClickListener.onClickPositive(dialog, which);
        }
    }
}
