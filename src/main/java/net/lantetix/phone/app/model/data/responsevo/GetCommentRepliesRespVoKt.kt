/*
 * Converts a reply-list response into app beans: toCommentList copies the total and likes, turns
 * each reply into a CommentBean through mapComment, and passes null in the slot where the
 * comment-list mapper passes a cache id.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.CommentBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * Every reply gets a reply count of 0 and is never pinned, and its date is converted from seconds
 * to milliseconds.
 */
fun List<GetCommentRepliesRespVo.Comment>.mapComment(): List<CommentBean> {
    return this.map { comment ->
        CommentBean(
            comment.id!!,
            comment.mid!!,
            comment.name!!,
            comment.avatar!!,
            comment.content!!,
            0,
            comment.likeCount!!,
            comment.isHidden!!,
            comment.isEditor!!,
            false,
            comment.dateSec!!.secToMillis()
        )
    }
}

fun GetCommentRepliesRespVo.toCommentList(
    resp: MemberXResponseBean
): CommentListBean {
    return CommentListBean(
        totalCount!!,
        likes!!,
        comments!!.mapComment(),
        null,
        resp
    )
}
