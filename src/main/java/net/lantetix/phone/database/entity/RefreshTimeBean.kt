/*
 * Immutable holder pairing an id and a Short type with an update_time value.
 */
package net.lantetix.phone.database.entity

data class RefreshTimeBean(
        val id: Long,
        val type: Short,
        val update_time: Long
)
