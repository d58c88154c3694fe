package net.lantetix.phone.app.model.data.bean

/**
 * A time bean represents a timed data with only hour and minute.
 */
data class HourTimeBean(
    val hour: Int,
    val minute: Int
)
