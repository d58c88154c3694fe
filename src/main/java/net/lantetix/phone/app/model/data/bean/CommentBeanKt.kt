/*
 * Converts a CommentBean to a CommentEntity, renaming name and avatar and adding the caller's
 * position and session values.
 */
@file:JvmName("CommentBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.database.entity.CommentEntity

/**
 * An omitted mainId stays null and subPosition falls back to Integer.MIN_VALUE; mainPosition and
 * session must always be passed.
 */
fun CommentBean.toEntity(
        mainId: String? = null,
        mainPosition: Int,
        subPosition: Int = Integer.MIN_VALUE,
        session: Long
) = CommentEntity(
        id = id,
        mid = mid,
        userName = name,
        userImageUrl = avatar,
        content = content,
        date = date,
        replyCount = replyCount,
        likeCount = likeCount,
        isHidden = isHidden,
        isPinned = isPinned,
        isEditor = isEditor,
        mainId = mainId,
        mainPosition = mainPosition,
        subPosition = subPosition,
        session = session
)
