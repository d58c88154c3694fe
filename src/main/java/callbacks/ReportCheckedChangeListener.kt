package callbacks

import android.widget.RadioGroup
import net.lantetix.phone.databinding.DlgReportListBinding

/**
 * The report dialog's send button is enabled once a report item is checked.
 */
class ReportCheckedChangeListener(private val binding: DlgReportListBinding) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        binding.sendBtn.isEnabled = checkedId != -1
    }
}
