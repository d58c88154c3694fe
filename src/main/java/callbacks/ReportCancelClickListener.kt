package callbacks

import android.view.View
import net.lantetix.phone.app.view.fragment.EtCommentFragment

/**
 * Closes the report dialog without reporting. [kind] is the listener's slot (0).
 */
class ReportCancelClickListener(private val fragment: EtCommentFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.reportDialog?.dismiss()
    }
}
