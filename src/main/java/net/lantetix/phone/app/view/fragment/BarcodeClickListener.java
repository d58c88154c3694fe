/*
 * Click listener for a BarcodeFragment whose action depends on mode. Mode 0 opens the app's system
 * settings page for a result, using the permissions request code. Any other mode resumes the
 * scanner and clears the results on screen.
 */
package net.lantetix.phone.app.view.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import net.lantetix.phone.common.constant.EtConst;
import net.lantetix.phone.utils.SystemSettingLauncher;

public final class BarcodeClickListener
implements View.OnClickListener {
    public final int mode;
    public final BarcodeFragment fragment;

    public BarcodeClickListener(BarcodeFragment barcodeFragment, int mode) {
        this.mode = mode;
        this.fragment = barcodeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default: {
                fragment.getScanner().resumeScan();
                fragment.clearResults();
                break;
            }
            case 0: {
                FragmentActivity fragmentActivity = fragment.getActivity();
                // Skipped when the fragment is detached or being removed, because then there is no
                // usable activity to launch the settings page from.
                if (fragmentActivity != null && !fragment.isRemoving()) {
                    SystemSettingLauncher.INSTANCE.gotoAppSettingsForResult(fragmentActivity, EtConst.REQUEST_CODE_PERMISSIONS);
                }
            }
        }
    }
}
