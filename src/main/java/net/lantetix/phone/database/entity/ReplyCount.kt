/*
 * Immutable holder of a String id, its reply_count and a Long session value.
 */
package net.lantetix.phone.database.entity

data class ReplyCount (
    val id: String,
    val reply_count: Int,
    val session: Long
)
