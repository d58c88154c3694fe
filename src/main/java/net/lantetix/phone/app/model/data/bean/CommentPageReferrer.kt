/*
 * Tells news comment pages apart from video ones, which carry a video type.
 */
package net.lantetix.phone.app.model.data.bean

/**
 * 留言頁來源
 */
sealed class CommentPageReferrer {
    data object News : CommentPageReferrer()

    data class Video(val videoType: Short) : CommentPageReferrer()
}
