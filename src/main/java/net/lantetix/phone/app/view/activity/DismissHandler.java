/*
 * Passes a dialog's dismissal to the owner it was built for, with target cast to the type that
 * kind selects. Kind 0 is Main, 1 is BarcodeFragment, 2 is CheckPrizeFragment, 3 is
 * PasswordDialogHolder, 4 is EnterInviteCodeDialog, and any other kind is ProgressDialogWrapper. A
 * target whose type does not match its kind fails with ClassCastException at dismissal.
 */
package net.lantetix.phone.app.view.activity;

import android.content.DialogInterface;

import net.lantetix.phone.app.view.fragment.BarcodeFragment;
import net.lantetix.phone.app.view.fragment.invoice.CheckPrizeFragment;
import net.lantetix.phone.helper.PasswordDialogHolder;
import net.lantetix.phone.module.EnterInviteCodeDialog;
import net.lantetix.phone.module.ProgressDialogWrapper;

public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0: {
                Main main = (Main) target;
                // Main finishes only if its finishOnDismiss flag is set at the moment of
                // dismissal.
                if (main.finishOnDismiss) {
                    main.finish();
                }
                return;
            }
            case 1: {
                BarcodeFragment fragment = (BarcodeFragment) target;
                // Scanning resumes only while the fragment is resumed, but onDialogDismissed runs
                // in both cases.
                if (fragment.isResumed()) {
                    fragment.getScanner().resumeScan();
                }
                fragment.onDialogDismissed();
                return;
            }
            case 2: {
                CheckPrizeFragment fragment = (CheckPrizeFragment) target;
                fragment.onDialogDismissed();
                return;
            }
            case 3: {
                PasswordDialogHolder holder = (PasswordDialogHolder) target;
                // The held dialog is cleared before the callback, so onDismissed runs with no
                // dialog held.
                holder.dialog = null;
                holder.onDismissed.invoke();
                return;
            }
            case 4: {
                EnterInviteCodeDialog dialog = (EnterInviteCodeDialog) target;
                dialog.dialog = null;
                dialog.listener = null;
                return;
            }
            default:
                ProgressDialogWrapper.handleDismiss((ProgressDialogWrapper) target, dialogInterface);
                return;
        }
    }
}
