/*
 * Moves focus to the invite code text input as soon as the dialog is shown.
 */
package app.callbacks;

import android.content.DialogInterface;

import net.lantetix.phone.databinding.DlgEnterInviteCodeBinding;

public final class InviteCodeShowListener implements DialogInterface.OnShowListener {

    public final DlgEnterInviteCodeBinding binding;

    public InviteCodeShowListener(DlgEnterInviteCodeBinding dlgEnterInviteCodeBinding) {
        this.binding = dlgEnterInviteCodeBinding;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Focus is requested in onShow because the dialog's views are attached to a window only
        // once the dialog is displayed.
        this.binding.textInput.requestFocus();
    }
}
