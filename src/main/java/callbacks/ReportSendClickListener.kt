package callbacks

import android.view.View
import net.lantetix.phone.app.model.data.bean.ReportItemBean
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.databinding.DlgReportListBinding

/**
 * Reports [commentId] with the checked report item and closes the dialog; with nothing checked
 * the tap does nothing.
 */
class ReportSendClickListener(
    private val fragment: EtCommentFragment,
    private val binding: DlgReportListBinding,
    private val items: Map<Int, ReportItemBean>,
    private val commentId: String
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val item = items[binding.radioGroup.checkedRadioButtonId] ?: return
        fragment.commentViewModel.reportComment(commentId, item.id)
        fragment.reportDialog?.dismiss()
    }
}
