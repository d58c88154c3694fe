package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.CommentBean
import net.lantetix.phone.app.model.data.bean.CommentListBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * The `!!` calls rely on the getters' defaults and never see null here.
 */
fun List<GetCommentsRespVo.Comment>.mapComment(): List<CommentBean> {
    return this.map { comment ->
        CommentBean(
            id = comment.id!!,
            mid = comment.mid!!,
            name = comment.name!!,
            avatar = comment.avatar!!,
            content = comment.content!!,
            repliesCount = comment.replyCount!!,
            likeCount = comment.likeCount!!,
            isHidden = comment.isHidden!!,
            isEditor = comment.isEditor!!,
            isPinned = comment.isPinned!!,
            dateSec = comment.dateSec!!.secToMillis()
        )
    }
}

fun GetCommentsRespVo.toCommentList(
    resp: MemberXResponseBean
): CommentListBean {
    return CommentListBean(
        totalCount = totalCount!!,
        likes = likes!!,
        comments = comments!!.mapComment(),
        cacheId = cacheId?.takeIf { it.isNotBlank() },
        memberXResponse = resp
    )
}
