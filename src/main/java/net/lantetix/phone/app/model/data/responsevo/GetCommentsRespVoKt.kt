/*
 * Converts a top-level comment response into app beans: toCommentList copies the total and likes,
 * maps each comment to a CommentBean with its reply count and pinned flag, and carries the cache
 * id along.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.CommentBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

fun List<GetCommentsRespVo.Comment>.mapComment(): List<CommentBean> {
    return this.map { comment ->
        CommentBean(
            comment.id!!,
            comment.mid!!,
            comment.name!!,
            comment.avatar!!,
            comment.content!!,
            comment.replyCount!!,
            comment.likeCount!!,
            comment.isHidden!!,
            comment.isEditor!!,
            comment.isPinned!!,
            comment.dateSec!!.secToMillis()
        )
    }
}

fun GetCommentsRespVo.toCommentList(
    resp: MemberXResponseBean
): CommentListBean {
    // A blank or absent cache id becomes null, so "  " yields null.
    return CommentListBean(
        totalCount!!,
        likes!!,
        comments!!.mapComment(),
        cacheId?.takeIf { it.isNotBlank() },
        resp
    )
}
