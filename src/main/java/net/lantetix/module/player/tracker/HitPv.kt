/*
 * Page-view event pairing a video id with a Float playback percent.
 */
package net.lantetix.module.player.tracker

class HitPv(val videoId: Long,
            val percent: Float): PvEvent()
