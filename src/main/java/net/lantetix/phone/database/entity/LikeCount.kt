package net.lantetix.phone.database.entity

/**
 * 按讚數資料
 */
data class LikeCount(
    val id: String,
    val like_count: Int,
    val session: Long
)
