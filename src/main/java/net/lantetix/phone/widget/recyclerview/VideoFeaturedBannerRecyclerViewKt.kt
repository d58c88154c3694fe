/*
 * Works like the marquee version: it jumps to a position near the middle that is a multiple of
 * actualItemCount and never below zero.
 */
package net.lantetix.phone.widget.recyclerview

fun VideoFeaturedBannerRecyclerView.scrollToFirst(itemCount: Int, actualItemCount: Int) {
    val startPosition = itemCount shr 1
    scrollToPosition((startPosition - (startPosition % actualItemCount)).coerceAtLeast(0))
}
