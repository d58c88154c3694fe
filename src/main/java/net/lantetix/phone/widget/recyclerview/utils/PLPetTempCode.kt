/*
 * Wraps a single code string as an EtPayload, compared by value.
 */
package net.lantetix.phone.widget.recyclerview.utils

data class PLPetTempCode(
    val code: String
) : EtPayload()
