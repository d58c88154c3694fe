/*
 * Keeps in-memory lists of liked comment ids: one list for top-level comments and one list per
 * main id for replies. A null mainId selects the top-level list. Lists are replaced rather than
 * mutated on every change.
 */
package net.lantetix.phone.app.model.repository.models.impl

import net.lantetix.phone.app.model.repository.models.ICommentLikesCache

class CommentLikesCache : ICommentLikesCache {

    private var likes: List<String> = emptyList()

    private var subLikes: HashMap<String, List<String>> = HashMap()

    override fun setLikes(likes: List<String>) {
        this.likes = likes
    }

    override fun setSubLikes(mainId: String, likes: List<String>) {
        subLikes[mainId] = likes
    }

    override fun isLiked(commentId: String, mainId: String?): Boolean {
        return if (mainId == null) {
            likes.contains(commentId)
        } else {
            subLikes[mainId].orEmpty().contains(commentId)
        }
    }

    override fun likeComment(commentId: String, mainId: String?) {
        if (mainId == null) {
            // The duplicate check keeps each id at most once per list.
            if (!likes.contains(commentId)) {
                likes = likes + commentId
            }
        } else {
            val list = subLikes[mainId].orEmpty()
            if (!list.contains(commentId)) {
                subLikes[mainId] = list + commentId
            }
        }
    }

    override fun unlikeComment(commentId: String, mainId: String?) {
        if (mainId == null) {
            likes = likes - commentId
        } else {
            // Unliking an id that is absent leaves the list unchanged, but an unknown mainId gains
            // an empty entry.
            subLikes[mainId] = subLikes[mainId].orEmpty() - commentId
        }
    }

    override fun clear() {
        likes = emptyList()
        // A fresh map drops every reply list at once.
        subLikes = HashMap()
    }
}
