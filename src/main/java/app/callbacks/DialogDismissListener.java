/*
 * View click handler that closes the AlertDialog given at construction, whichever view was
 * clicked.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Only selects a branch; values other than 0 and 1 fall to default, and every branch has the
     * same result.
     */
    public final int type;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog alertDialog, int type) {
        this.type = type;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        AppCompatDialog dialog = this.dialog;
        // Every type simply closes the dialog.
        switch (this.type) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
