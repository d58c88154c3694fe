/*
 * Click handler for dialog buttons that runs an action and dismisses an AlertDialog. The order of
 * the constructor's arguments sets the mode: (action, dialog) gives type 0, which invokes the
 * action before dismissing, and (dialog, action) gives type 1, which dismisses first.
 */
package app.callbacks;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.functions.Function0;

public final class DialogButtonListener implements View.OnClickListener {
    public final int type;
    public final AlertDialog dialog;
    public final Function0 action;

    public DialogButtonListener(AlertDialog dialog, Function0 action) {
        type = 1;
        this.dialog = dialog;
        this.action = action;
    }

    public DialogButtonListener(Function0 action, AlertDialog dialog) {
        type = 0;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Function0 action = this.action;
        AppCompatDialog dialog = this.dialog;
        switch (this.type) {
            case 0:
                {
                    // Type 0 requires a non-null action; a null one throws before the dialog is
                    // dismissed.
                    action.invoke();
                    dialog.dismiss();
                    return;
                }
            default:
                // The action is optional here and runs after the dialog is closed.
                dialog.dismiss();
                if (action != null) {
                    action.invoke();
                }
                return;
        }
    }
}
