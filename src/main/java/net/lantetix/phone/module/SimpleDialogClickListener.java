/*
 * Dismisses the simple dialog on any view click, then forwards the click to the dialog's optional
 * listener.
 */
package net.lantetix.phone.module;

import android.view.View;

public final class SimpleDialogClickListener implements View.OnClickListener {
    public final EtDialogManager.SimpleDialog dialog;

    public SimpleDialogClickListener(EtDialogManager.SimpleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before and regardless of the listener, so the listener runs with
        // the dialog already closed.
        this.dialog.dismiss();
        if (this.dialog.clickListener != null) {
            this.dialog.clickListener.onClick(v);
        }
    }
}
