/*
 * Holds a comment-list response as Gson parses it from JSON, with an outer object for the list and
 * a nested Comment for each entry. Gson writes the private backing fields named in the
 * annotations, but other code reads the public properties. Their getters replace a missing value
 * with 0, false, an empty string or an empty list. Because of this, the mappers can apply !! to
 * these properties without failing on absent JSON keys. Only cacheId has no default and can be
 * read as null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class GetCommentsRespVo {

    /**
     * This is the one field without a backing-field default, so an absent cache_id key stays null
     * when read.
     */
    @SerializedName("cache_id")
    var cacheId: String? = null

    @SerializedName("total_count")
    private var totalCountValue: Int? = null
    /**
     * Setting null through this property does not stick, because the next read returns 0 again.
     */
    var totalCount: Int?
        get() = totalCountValue ?: 0
        set(value) {
            totalCountValue = value
        }

    @SerializedName("likes")
    private var likesValue: List<String>? = null
    var likes: List<String>?
        get() = likesValue ?: emptyList()
        set(value) {
            likesValue = value
        }

    @SerializedName("comments")
    private var commentsValue: List<Comment>? = null
    var comments: List<Comment>?
        get() = commentsValue ?: emptyList()
        set(value) {
            commentsValue = value
        }

    /**
     * Represents one entry of the comments array, and each of its properties follows the same
     * backing-field and default pattern as the outer class.
     */
    class Comment {

        @SerializedName("id")
        private var idValue: String? = null
        var id: String?
            get() = idValue ?: ""
            set(value) {
                idValue = value
            }

        @SerializedName("mid")
        private var midValue: String? = null
        var mid: String?
            get() = midValue ?: ""
            set(value) {
                midValue = value
            }

        @SerializedName("name")
        private var nameValue: String? = null
        var name: String?
            get() = nameValue ?: ""
            set(value) {
                nameValue = value
            }

        @SerializedName("avatar")
        private var avatarValue: String? = null
        var avatar: String?
            get() = avatarValue ?: ""
            set(value) {
                avatarValue = value
            }

        @SerializedName("content")
        private var contentValue: String? = null
        var content: String?
            get() = contentValue ?: ""
            set(value) {
                contentValue = value
            }

        @SerializedName("replies_count")
        private var replyCountValue: Int? = null
        var replyCount: Int?
            get() = replyCountValue ?: 0
            set(value) {
                replyCountValue = value
            }

        @SerializedName("likes_count")
        private var likeCountValue: Int? = null
        var likeCount: Int?
            get() = likeCountValue ?: 0
            set(value) {
                likeCountValue = value
            }

        @SerializedName("is_hidden")
        private var isHiddenValue: Boolean? = null
        var isHidden: Boolean?
            get() = isHiddenValue ?: false
            set(value) {
                isHiddenValue = value
            }

        @SerializedName("is_editor")
        private var isEditorValue: Boolean? = null
        var isEditor: Boolean?
            get() = isEditorValue ?: false
            set(value) {
                isEditorValue = value
            }

        @SerializedName("is_pinned")
        private var isPinnedValue: Boolean? = null
        var isPinned: Boolean?
            get() = isPinnedValue ?: false
            set(value) {
                isPinnedValue = value
            }

        @SerializedName("date")
        private var dateSecValue: Long? = null
        /**
         * The date is stored in seconds as sent, and a missing date reads as 0L.
         */
        var dateSec: Long?
            get() = dateSecValue ?: 0L
            set(value) {
                dateSecValue = value
            }
    }
}
