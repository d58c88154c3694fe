/*
 * Adapts a Kotlin two-argument function to DialogInterface.OnClickListener, passing the dialog and
 * the clicked button or item index straight through.
 */
package app.callbacks;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function2;

public final class DialogClickForwarder implements DialogInterface.OnClickListener {
    /**
     * type only picks a switch branch. All branches make the same call, so the listener sees no
     * difference, and any value outside 0 to 5 lands in default.
     */
    public final int type;
    public final Function2 listener;

    public DialogClickForwarder(int type, Function2 listener) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // listener must be non-null, otherwise the first click throws a NullPointerException.
        Function2 listener = this.listener;
        // Every type forwards the click unchanged.
        switch (this.type) {
            case 0:
                {
                    // The listener's return value is discarded.
                    listener.invoke(dialog, which);
                    return;
                }
            case 1:
                {
                    listener.invoke(dialog, which);
                    return;
                }
            case 2:
                {
                    listener.invoke(dialog, which);
                    return;
                }
            case 3:
                {
                    listener.invoke(dialog, which);
                    return;
                }
            case 4:
                {
                    listener.invoke(dialog, which);
                    return;
                }
            case 5:
                {
                    listener.invoke(dialog, which);
                    return;
                }
            default:
                {
                    listener.invoke(dialog, which);
                    return;
                }
        }
    }
}
