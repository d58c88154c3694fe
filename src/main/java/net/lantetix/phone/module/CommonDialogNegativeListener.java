/*
 * Relays the negative button click of a common alert dialog to that dialog's own click listener,
 * or does nothing when none is set.
 */
package net.lantetix.phone.module;

import android.content.DialogInterface;

public final class CommonDialogNegativeListener implements DialogInterface.OnClickListener {
    public final EtDialogManager.CommonAlertDialog dialog;

    public CommonDialogNegativeListener(EtDialogManager.CommonAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // this.dialog is the wrapper holding the listener, while the parameter dialog is the
        // platform interface that gets forwarded.
        if (this.dialog.dlgClickListener != null){
            this.dialog.dlgClickListener.onClickNegative(dialog, which);
        }
    }
}
