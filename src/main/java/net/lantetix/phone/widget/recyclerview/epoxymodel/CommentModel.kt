/*
 * Binds one comment row into the item_comment layout: indentation, background highlight, author,
 * pin label, date, content and the like, reply and report-or-delete actions. bind styles the views
 * from row, hasReplied and uiStyle. It then starts one coroutine on the lifecycle scope that turns
 * taps into CommentClickEvent values passed to onClick. That coroutine's Job is kept in bindJob so
 * a later bind or unbind can stop it. Mocked comments get no actions and no click coroutine.
 */
package net.lantetix.phone.widget.recyclerview.epoxymodel

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import net.lantetix.module.utils.extensions.flowOfClick
import net.lantetix.phone.R
import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.utils.StringFormatUtil
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import net.lantetix.phone.widget.EtAvatarImageView
import net.lantetix.phone.widget.recyclerview.EpoxyHolderBase
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

@EpoxyModelClass(layout = R.layout.item_comment)
abstract class CommentModel(
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : EpoxyModelWithHolder<CommentModel.ViewHolder>() {

    /**
     * When null, bind leaves the holder untouched.
     */
    @EpoxyAttribute
    var row: CommentItemRow.Comment? = null

    @EpoxyAttribute
    var hasReplied = false

    @EpoxyAttribute
    var onClick: ((event: CommentClickEvent) -> Unit)? = null

    @EpoxyAttribute
    var uiStyle: EtCommentFragment.UiStyle = EtCommentFragment.UiStyle.Normal

    /**
     * Parent job of the three click collectors started by the latest bind; cancelling it stops all
     * of them.
     */
    private var bindJob: Job? = null

    private val dateFormatter: EtDateTimeFormatter = EtDateTimeFormatter(DateTimeFormatPattern.DatePattern2)

    override fun bind(holder: ViewHolder) {
        val comment = row ?: return
        // Stops collectors left by an earlier bind before new ones may be started below.
        bindJob?.cancel()
        // Only the left padding changes: main and non-main comments use different indents, while
        // the other sides keep their current values.
        holder.itemView.setPadding(
            if (comment.isMain()) {
                holder.context.resources.getDimensionPixelSize(R.dimen.comment_main_padding_left)
            } else {
                holder.context.resources.getDimensionPixelSize(R.dimen.comment_sub_padding_left)
            },
            holder.itemView.paddingTop,
            holder.itemView.paddingRight,
            holder.itemView.paddingBottom
        )

        // hasReplied drives the selected state, and the background is picked from that state. In
        // the fans style both cases use fans_white, so the highlight only shows in other styles.
        holder.itemView.isSelected = hasReplied
        holder.rootView.setBackgroundResource(
            if (holder.itemView.isSelected) {
                if (uiStyle.isFans) {
                    R.color.fans_white
                } else {
                    R.color.product_comment_reply_main_bg_active
                }
            } else {
                if (uiStyle.isFans) {
                    R.color.fans_white
                } else {
                    R.color.common_wh
                }
            }
        )
        holder.avatarImage.loadImageUrl(comment.userImageUrl)

        holder.userNameText.text = comment.userName
        holder.userLabelImage.visibility = if (comment.isEditor) {
            View.VISIBLE
        } else {
            View.GONE
        }

        holder.onTopText.visibility = if (comment.isPinned) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.commentDateText.text = dateFormatter.formatTimeAgoInThreeDays(comment.date)
        holder.commentContentText.text = comment.content

        // Mocked comments hide their actions. likeText becomes INVISIBLE so it keeps its space,
        // while reply and report go GONE. No click coroutine is launched, so taps do nothing.
        if (comment.isMocked) {
            holder.likeText.visibility = View.INVISIBLE
            holder.likeText.text = null
            holder.replyText.visibility = View.GONE
            holder.reportOrDeleteText.visibility = View.GONE
        } else {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(
                if (uiStyle.isFans) {
                    R.drawable.main_comment_like_icon_state_fans
                } else {
                    R.drawable.main_comment_like_icon_state
                },
                0,
                0,
                0
            )
            holder.likeText.visibility = View.VISIBLE
            holder.likeText.text = StringFormatUtil.toNumberFormatWithThousandSeparator(comment.likeCount)
            holder.likeText.isSelected = comment.isLiked

            // Reply is offered only on main comments.
            holder.replyText.visibility = if (comment.isMain()) {
                View.VISIBLE
            } else {
                View.GONE
            }

            holder.reportOrDeleteText.visibility = View.VISIBLE
            // The label and the event sent on tap both follow isDeletable: a deletable comment
            // shows delete and emits Delete, otherwise it shows report and emits Report.
            holder.reportOrDeleteText.text = if (comment.isDeletable) {
                holder.context.resources.getString(R.string.comment_delete)
            } else {
                holder.context.resources.getString(R.string.comment_report)
            }
            // Launched on the lifecycle scope, so collection also ends when that lifecycle ends.
            // The three launchIn calls use this coroutine as their scope, which makes them its
            // children.
            bindJob = lifecycleCoroutineScope.launch {
                // The Like event asks for the opposite of the bound state: a liked comment sends
                // false, an unliked one sends true.
                holder.likeText.flowOfClick {
                    // comment is fixed at bind time, while onClick is read from the model when the
                    // click happens.
                    onClick?.invoke(CommentClickEvent.Like(comment.id, comment.mainId, !comment.isLiked))
                }.launchIn(this)
                holder.replyText.flowOfClick {
                    onClick?.invoke(CommentClickEvent.Reply(comment.id, comment.userName))
                }.launchIn(this)
                holder.reportOrDeleteText.flowOfClick {
                    // Delete also carries the main comment id, while Report carries only the
                    // comment's own id.
                    onClick?.invoke(if (comment.isDeletable) CommentClickEvent.Delete(comment.id, comment.mainId) else CommentClickEvent.Report(comment.id))
                }.launchIn(this)
            }
        }
    }

    /**
     * Stops the click collectors and clears the avatar image view before Epoxy reuses the holder.
     */
    override fun unbind(holder: ViewHolder) {
        bindJob?.cancel()
        bindJob = null
        holder.avatarImage.clear()
    }

    /**
     * Each view is looked up by id in item_comment through the bind delegate of EpoxyHolderBase.
     */
    class ViewHolder : EpoxyHolderBase() {
        val rootView: View by bind(R.id.root_comment_view)
        val avatarImage: EtAvatarImageView by bind(R.id.avatar_img)
        val userNameText: TextView by bind(R.id.user_name_text)
        val userLabelImage: ImageView by bind(R.id.user_label_icon)
        val onTopText: TextView by bind(R.id.on_top_text)
        val likeText: TextView by bind(R.id.like_text)
        val commentContentText: TextView by bind(R.id.comment_content_text)
        val commentDateText: TextView by bind(R.id.comment_date_text)
        val replyText: TextView by bind(R.id.reply_text)
        val reportOrDeleteText: TextView by bind(R.id.report_or_delete_text)
    }
}
