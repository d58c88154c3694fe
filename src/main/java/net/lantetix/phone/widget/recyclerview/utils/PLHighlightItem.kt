/*
 * Sealed EtPayload subtype carrying a position; instances with equal positions compare equal.
 */
package net.lantetix.phone.widget.recyclerview.utils

data class PLHighlightItem(val position: Int) : EtPayload()
