/*
 * Parcelable comment record whose parceling code Parcelize generates, so it can pass through a
 * Bundle; toEntity turns it into a CommentEntity row.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentBean(
    val id: String,
    val mid: String,
    val name: String,
    val avatar: String,
    val content: String,
    val replyCount: Int,
    val likeCount: Int,
    val isHidden: Boolean,
    val isEditor: Boolean,
    val isPinned: Boolean,
    val date: Long
) : Parcelable
