/*
 * Jumps near the middle of the list, to a multiple of actualItemCount. For example, 1000 and 7
 * give 497.
 */
package net.lantetix.phone.widget.recyclerview

fun MarqueeRecyclerView.scrollToFirst(itemCount: Int, actualItemCount: Int) {
    val startPosition = itemCount shr 1
    scrollToPosition((startPosition - (startPosition % actualItemCount)).coerceAtLeast(0))
}
