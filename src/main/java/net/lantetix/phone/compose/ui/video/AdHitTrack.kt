/*
 * Pairs a duration in seconds with an integer timer value as one immutable record.
 */
package net.lantetix.phone.compose.ui.video

data class AdHitTrack(
    val hitAfterDurationSec: Long,
    val reportTimer: Int,
)
