/*
 * Enables the send button of a report dialog binding once any radio option is checked; nothing
 * here disables it again.
 */
package net.lantetix.phone.app.view.fragment;

import android.widget.RadioGroup;

import net.lantetix.phone.databinding.DlgReportListBinding;

public final class ReportRadioListener
implements RadioGroup.OnCheckedChangeListener {
    public final DlgReportListBinding binding;

    public ReportRadioListener(DlgReportListBinding dlgReportListBinding) {
        this.binding = dlgReportListBinding;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.binding.sendBtn.setEnabled(true);
    }
}
