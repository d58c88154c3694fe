/*
 * Declares likes on comments and replies; mainId defaults to null, and sub-likes are set per main
 * comment id.
 */
package net.lantetix.phone.app.model.repository.models

/**
 * 留言按讚記錄 (主留言與回覆)
 */
interface ICommentLikesCache {
    fun setLikes(likes: List<String>)
    fun setSubLikes(mainId: String, likes: List<String>)
    fun isLiked(commentId: String, mainId: String? = null): Boolean
    fun likeComment(commentId: String, mainId: String? = null)
    fun unlikeComment(commentId: String, mainId: String? = null)
    fun clear()
}
