package callbacks

import android.content.DialogInterface
import net.lantetix.phone.app.view.fragment.EtCommentFragment

/**
 * Positive button of the delete-comment dialog: deletes [commentId] (a reply when [mainId] is
 * set).
 */
class DeleteConfirmListener(
    private val fragment: EtCommentFragment,
    private val commentId: String,
    private val mainId: String?
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.commentViewModel.deleteComment(commentId, mainId)
    }
}
