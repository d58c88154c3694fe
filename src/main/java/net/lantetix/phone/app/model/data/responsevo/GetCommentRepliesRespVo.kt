/*
 * Gson model for a comment-replies response: a total count, a list of Comment entries and a list
 * of like strings. Every property keeps a nullable backing field, so an absent JSON key leaves it
 * null. Its getter substitutes a default (0, empty list, empty string or false), so readers never
 * receive null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class GetCommentRepliesRespVo {

    @SerializedName("total_count")
    var totalCount: Int? = null
        get() = field ?: 0

    @SerializedName("comments")
    var comments: List<Comment>? = null
        get() = field ?: emptyList()

    @SerializedName("likes")
    var likes: List<String>? = null
        get() = field ?: emptyList()

    class Comment {
        @SerializedName("id")
        var id: String? = null
            get() = field ?: ""

        @SerializedName("mid")
        var mid: String? = null
            get() = field ?: ""

        @SerializedName("name")
        var name: String? = null
            get() = field ?: ""

        @SerializedName("avatar")
        var avatar: String? = null
            get() = field ?: ""

        @SerializedName("likes_count")
        var likeCount: Int? = null
            get() = field ?: 0

        // Stored as received under dateSec, with no conversion to milliseconds here.
        @SerializedName("date")
        var dateSec: Long? = null
            get() = field ?: 0L

        @SerializedName("is_hidden")
        var isHidden: Boolean? = null
            get() = field ?: false

        @SerializedName("is_editor")
        var isEditor: Boolean? = null
            get() = field ?: false

        @SerializedName("content")
        var content: String? = null
            get() = field ?: ""
    }
}
