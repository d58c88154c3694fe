/*
 * EtPayload holding one code string; two instances are equal when their codes match.
 */
package net.lantetix.phone.widget.recyclerview.utils

data class PLTempCode(val code: String):EtPayload()
