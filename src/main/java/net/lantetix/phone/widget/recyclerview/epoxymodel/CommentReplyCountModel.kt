/*
 * Binds the reply toggle row. Its label and selected state follow row.isExpanded, and its end icon
 * follows uiStyle. Taps on the touch area call onReplyClick with this model and the row. The click
 * collection runs on the lifecycle scope, and its Job is kept so unbind can cancel it.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

@EpoxyModelClass(layout = R.layout.item_comment_view_reply)
abstract class CommentReplyCountModel(
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : EpoxyModelWithHolder<CommentReplyCountModel.ViewHolder>() {

    @EpoxyAttribute
    var row: CommentItemRow.ReplyCount? = null

    @EpoxyAttribute
    var onClick: ((event: CommentClickEvent) -> Unit)? = null

    @EpoxyAttribute
    var uiStyle: EtCommentFragment.UiStyle = EtCommentFragment.UiStyle.Normal

    private var bindJob: Job? = null

    override fun bind(holder: ViewHolder) {
        val replyCount = row ?: return
        // The icon goes on the end side of the text, and the fans style uses its own drawable.
        holder.countText.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (uiStyle.isFans) {
                R.drawable.main_comment_view_reply_state_fans
            } else {
                R.drawable.main_comment_view_reply_state
            },
            0
        )
        // Expanded rows show the collapse text and the selected state; collapsed rows show the
        // expand text.
        holder.countText.isSelected = replyCount.isExpanded
        holder.countText.text = if (replyCount.isExpanded) {
            holder.context.resources.getString(R.string.comment_collapse_replies)
        } else {
            holder.context.resources.getString(R.string.comment_expand_replies)
        }
        // Taps are collected from touchArea rather than countText. The row captured here is the
        // one from this bind.
        bindJob = holder.touchArea.flowOfClick {
            onReplyClick(this@CommentReplyCountModel, replyCount)
        }.launchIn(lifecycleCoroutineScope)
    }

    /**
     * Cancelling stops the click collection, so a reused view no longer reaches this model.
     */
    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        bindJob?.cancel()
        bindJob = null
    }

    class ViewHolder : EpoxyHolderBase() {
        val countText: TextView by bind(R.id.see_reply_text)
        val touchArea: View by bind(R.id.see_reply_touch_area)
    }
}
