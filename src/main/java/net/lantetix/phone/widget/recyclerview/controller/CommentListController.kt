/*
 * Turns paged comment rows into Epoxy models: section headers, comments, reply-count rows, and
 * placeholders. Clicks from comment and reply-count models are forwarded to onItemClick if one is
 * set. After the parent's bind handling runs, each bind is reported through onModelBound with its
 * adapter position. Setting replyTargetId forces a rebuild so every comment's hasReplied flag is
 * recomputed against the new id.
 */
package net.lantetix.phone.widget.recyclerview.controller

import androidx.lifecycle.LifecycleCoroutineScope

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.paging3.PagingDataEpoxyController

import net.lantetix.phone.app.view.fragment.EtCommentFragment
import net.lantetix.phone.widget.recyclerview.clickevent.CommentClickEvent
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentModel_
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentReplyCountModel_
import net.lantetix.phone.widget.recyclerview.epoxymodel.CommentSectionHeaderModel_
import net.lantetix.phone.widget.recyclerview.row.CommentItemRow

/**
 * Controls the model build of comment list (recycler view).
 */
class CommentListController(
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    private val uiStyle: EtCommentFragment.UiStyle,
) : PagingDataEpoxyController<CommentItemRow>() {

    var replyTargetId: String? = null
        set(value) {
            field = value
            // A forced rebuild is used because the paged items have not changed; only the
            // hasReplied flag derived from this id differs.
            requestForcedModelBuild()
        }

    var onItemClick: ((CommentClickEvent) -> Unit)? = null
    var onModelBound: ((position: Int) -> Unit)? = null

    override fun buildItemModel(currentPosition: Int, item: CommentItemRow?): EpoxyModel<*> {
        // The row class's simple name is passed as a second id part, so a Comment and a ReplyCount
        // with equal id strings still get distinct model ids.
        val rowType = item?.javaClass?.simpleName
        return when (item) {
            is CommentItemRow.SectionHeader -> {
                CommentSectionHeaderModel_()
                    .id(item.hashCode())
                    .row(item)
            }
            is CommentItemRow.Comment -> {
                CommentModel_(lifecycleCoroutineScope)
                    .id(item.id, rowType)
                    .row(item)
                    .hasReplied(item.id == replyTargetId)
                    .uiStyle(uiStyle)
                    .onClick { e ->
                        onItemClick?.invoke(e)
                    }
            }
            is CommentItemRow.ReplyCount -> {
                CommentReplyCountModel_(lifecycleCoroutineScope)
                    .id(item.mainId, rowType)
                    .row(item)
                    .uiStyle(uiStyle)
                    .onClick { e ->
                        onItemClick?.invoke(e)
                    }
            }
            else -> {
                // Reached for a null item and for any other row type; the id -(position+1), e.g.
                // -1 at position 0, keeps these ids negative and distinct per position.
                CommentModel_(lifecycleCoroutineScope)
                    .id(-(currentPosition + 1))
            }
        }
    }

    override fun onModelBound(
        holder: EpoxyViewHolder,
        boundModel: EpoxyModel<*>,
        position: Int,
        previouslyBoundModel: EpoxyModel<*>?
    ) {
        super.onModelBound(holder, boundModel, position, previouslyBoundModel)
        onModelBound?.invoke(position)
    }
}
