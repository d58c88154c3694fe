package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.CommentBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * Replies get a fixed reply count of 0 and are never pinned, whatever the response holds.
 */
fun List<GetCommentRepliesRespVo.Comment>.mapComment(): List<CommentBean> {
    return this.map { comment ->
        CommentBean(
            id = comment.id!!,
            mid = comment.mid!!,
            name = comment.name!!,
            avatar = comment.avatar!!,
            content = comment.content!!,
            repliesCount = 0,
            likeCount = comment.likeCount!!,
            isHidden = comment.isHidden!!,
            isEditor = comment.isEditor!!,
            isPinned = false,
            dateSec = comment.dateSec!!.secToMillis()
        )
    }
}

fun GetCommentRepliesRespVo.toCommentList(
    resp: MemberXResponseBean
): CommentListBean {
    return CommentListBean(
        totalCount = totalCount!!,
        likes = likes!!,
        comments = comments!!.mapComment(),
        cacheId = null,
        memberXResponse = resp
    )
}
