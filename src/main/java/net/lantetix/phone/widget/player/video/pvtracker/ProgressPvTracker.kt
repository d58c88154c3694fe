/*
 * Extends the default tracker to report how far a video has been watched for HitPv events, and
 * hands every other event to the parent. Each event's percent is compared with lastPercent to find
 * a crossed threshold. Every level from the one after the last reported level up to the crossed
 * level is sent as a video-track label. lastReportedLevel lasts across events until reset, which
 * the parent's init calls.
 */
package net.lantetix.phone.widget.player.video.pvtracker

import net.lantetix.module.player.tracker.HitPv
import net.lantetix.module.player.tracker.PvEvent

class ProgressPvTracker : DefaultPvTracker() {

    private var lastReportedLevel: Int? = null

    override fun reset() {
        lastReportedLevel = null
    }

    /**
     * Checks from the top down, so the highest crossed ten-point step wins. For example,
     * lastPercent 0.45 and percent 0.62 gives 60, not 50. It gives null when no step lies between
     * the two values.
     */
    override fun getPercentLevel(percent: Float): Long? = when {
        percent >= 0.95f && lastPercent < 0.95f -> 100
        percent >= 0.90f && lastPercent < 0.90f -> 90
        percent >= 0.80f && lastPercent < 0.80f -> 80
        percent >= 0.70f && lastPercent < 0.70f -> 70
        percent >= 0.60f && lastPercent < 0.60f -> 60
        percent >= 0.50f && lastPercent < 0.50f -> 50
        percent >= 0.40f && lastPercent < 0.40f -> 40
        percent >= 0.30f && lastPercent < 0.30f -> 30
        percent >= 0.20f && lastPercent < 0.20f -> 20
        percent >= 0.10f && lastPercent < 0.10f -> 10
        percent >= 0.0001f && lastPercent < 0.0001f -> 0
        else -> null
    }

    override fun sendPvEvent(event: PvEvent) {
        when (event) {
            is HitPv ->
                event.run {
                    // The level is an index into percentLabels. For example, lastPercent 0.3 and
                    // percent 0.8 gives 3.
                    val level = when {
                        percent >= 0.95f && lastPercent < 0.95f -> 4
                        percent >= 0.75f && lastPercent < 0.75f -> 3
                        percent >= 0.50f && lastPercent < 0.50f -> 2
                        percent >= 0.25f && lastPercent < 0.25f -> 1
                        percent >= 0.0001f && lastPercent < 0.0001f -> 0
                        else -> null
                    }

                    val storedLevel = lastReportedLevel
                    // Only a level above the stored one reports, so seeking backward never repeats
                    // a label.
                    if (level != null && (storedLevel == null || level > storedLevel)) {
                        //如果播放百分比到達特定區段，或比目前區段更前面(例如到達25%，回報但超過25%往回拉至12.5%時就不回報)
                        // hit video track
                        val fromIndex = storedLevel?.plus(1) ?: 0
                        lastReportedLevel = level
                        // Fills in skipped labels. With nothing stored and level 2, it sends "0",
                        // "25" and "50". With stored level 1 and level 4, it sends "50", "75" and
                        // "100".
                        for (i in fromIndex..level) {
                            hitPvApiModel.hitVideoTrack(
                                videoId = videoId,
                                label = percentLabels[i]
                            )
                        }
                    }
                }
            else -> super.sendPvEvent(event)
        }
    }

    companion object {
        /**
         * Positions 0 to 4 must match the levels computed in sendPvEvent.
         */
        private val percentLabels = arrayOf("0", "25", "50", "75", "100")
    }
}
