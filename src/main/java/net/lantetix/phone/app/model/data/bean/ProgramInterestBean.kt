/*
 * Holds a named interest with its program ids; a selectedTime above zero marks it selected.
 */
package net.lantetix.phone.app.model.data.bean

data class ProgramInterestBean(
    val id: Long,
    val name: String,
    val programList: List<Long>,
    val selectedTime: Long = 0
)
