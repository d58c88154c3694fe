/*
 * Adapts a Kotlin no-argument function into a dialog button listener.
 */
package net.lantetix.phone.app.view.activity;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickRunner implements DialogInterface.OnClickListener {

    public final int id;
    public final Function0 action;

    public DialogClickRunner(Function0 action, int id) {
        this.id = id;
        this.action = action;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Every id, including 0 and unlisted ones, ends in exactly one invoke of action. The
        // dialog and the button index are ignored, so one runner can serve any button.
        switch (this.id) {
            default: {
                this.action.invoke();
                return;
            }
            case 2: {
                this.action.invoke();
                return;
            }
            case 1: {
                this.action.invoke();
                return;
            }
            case 0: 
        }
        this.action.invoke();
    }
}
