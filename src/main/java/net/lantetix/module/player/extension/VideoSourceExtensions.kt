/*
 * Derives an integer live status for a VideoSource from its videoType, the current ExoPlayer state
 * and its scheduled live start and end times. The schedule checks are delegated to
 * LiveStatusUtils.
 */
package net.lantetix.module.player.extension

import com.google.android.exoplayer2.Player
import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.util.LiveStatusUtils

/**
 *  Player VideoSource Extension
 */

fun VideoSource?.getLiveStatus(currentExoPlayerState: Int): Int = when {
    // A null source, or any videoType other than 1 or 2, yields 0. Type 1 uses the player state
    // first, so while buffering or idle it falls back to the schedule.
    this?.videoType == 2 -> 4
    this?.videoType == 1 -> {
        when (currentExoPlayerState) {
            Player.STATE_READY -> 2
            Player.STATE_ENDED -> 3
            else -> getLiveStatusByTime()
        }
    }
    else -> 0
}

fun VideoSource.getLiveStatusByTime(): Int {
    return LiveStatusUtils.getStatus(liveStartTime, liveEndTime)
}

fun VideoSource.isNoScheduleStatus(): Boolean {
    return videoType == 1 && LiveStatusUtils.isNoScheduleStatus(liveStartTime, liveEndTime)
}

/** Live status by schedule time, see [LiveStatusUtils.getStatus]. */
val VideoSource.liveStatusByTime: Int
    /**
     * The explicit JVM name keeps this getter from clashing with the getLiveStatusByTime function,
     * which has the same JVM signature.
     */
    @JvmName("liveStatusByTime") get() = getLiveStatusByTime()
