/*
 * Decides whether a row is the lower or upper edge of a run of text-news items by looking at the
 * neighbour below or above it.
 */
package net.lantetix.phone.kotlin.extension

import net.lantetix.module.common.widget.EtPagedViewAdapterBase
import net.lantetix.module.common.widget.EtRecyclerViewHolder
import net.lantetix.phone.common.adapterdata.isTextNews

fun EtPagedViewAdapterBase<EtRecyclerViewHolder>.isBottomTextItem(position: Int): Boolean {
    val bottomPosition = position + 1
    // A position past the end, or a null neighbour, counts as an edge.
    if (!this.isValidPosition(bottomPosition)) {
        return true
    }
    val nextItem = this.getItem(bottomPosition) ?: return true
    // For example, a text row followed by a row that is not text news is the bottom edge.
    return !nextItem.isTextNews()
}

fun EtPagedViewAdapterBase<EtRecyclerViewHolder>.isTopTextItem(position: Int): Boolean {
    val topPosition = position - 1
    if (!this.isValidPosition(topPosition)) {
        return true
    }
    val topItem = this.getItem(topPosition) ?: return true
    return !topItem.isTextNews()
}
