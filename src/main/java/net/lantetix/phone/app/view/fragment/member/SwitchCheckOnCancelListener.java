/*
 * Re-checks a SwitchCompat when its dialog is cancelled, so backing out of the dialog leaves the
 * switch on; index 0 and every other index take the same step.
 */
package net.lantetix.phone.app.view.fragment.member;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

// 對話框被取消時把開關恢復成勾選狀態
public final class SwitchCheckOnCancelListener implements DialogInterface.OnCancelListener {

    public final int index;

    public final View view;

    /**
     * The view must be a SwitchCompat, or onCancel throws a ClassCastException when the cast runs.
     */
    public SwitchCheckOnCancelListener(View view, int index) {
        this.index = index;
        this.view = view;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        switch (index) {
            case 0:
                SwitchCompat switchCompat = (SwitchCompat) view;
                switchCompat.setChecked(true);
                break;
            default:
                ((SwitchCompat) view).setChecked(true);
        }
    }
}
