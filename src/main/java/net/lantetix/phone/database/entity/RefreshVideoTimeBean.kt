/*
 * Immutable holder pairing an id and an Int program_type with an update_time value.
 */
package net.lantetix.phone.database.entity

data class RefreshVideoTimeBean(
        val id: Long,
        val program_type: Int,
        val update_time: Long
)
