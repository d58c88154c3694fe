/*
 * Extends the like cache with records of loaded replies per comment id, marks of their access, and
 * a clear of everything.
 */
package net.lantetix.phone.app.model.repository.models

/**
 * 留言的快取: 按讚記錄與已載入回覆的留言 id
 */
interface ICommentCacheModel : ICommentLikesCache {
    fun setRepliesLoaded(commentId: String): String?
    fun removeReplies(commentId: String)
    fun markRepliesAccessed(commentId: String)
    fun clearAll()
}
