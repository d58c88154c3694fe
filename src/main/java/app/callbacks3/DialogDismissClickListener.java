/*
 * A click listener that runs an optional callback and then dismisses the dialog; both kinds follow
 * the same steps.
 */
package app.callbacks3;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissClickListener implements View.OnClickListener {

    public final Function0 callback;

    public final Dialog dialog;

    public final int kind;

    public DialogDismissClickListener(Function0 callback, Dialog dialog, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Function0 callback = this.callback;
        switch (this.kind) {
            case 0:
                // The callback runs while the dialog is still shown. Its result is cast to Unit,
                // so a callback returning anything else fails with ClassCastException before the
                // dismiss.
                if (callback != null) {
                    Unit invoke = (Unit) callback.invoke();
                }
                dialog.dismiss();
                return;
            default:
                if (callback != null) {
                    Unit invoke2 = (Unit) callback.invoke();
                }
                dialog.dismiss();
                return;
        }
    }
}
