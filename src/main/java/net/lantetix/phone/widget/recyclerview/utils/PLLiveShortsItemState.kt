/*
 * Pairs a position with a child state payload; equality also compares the nested payload's fields.
 */
package net.lantetix.phone.widget.recyclerview.utils

data class PLLiveShortsItemState(val position: Int, val payload: PLLiveShortsChildItemState) :
    EtPayload()
