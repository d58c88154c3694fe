/*
 * Turns a playback fraction from 0 to 1 into a milestone level, reporting a level only when this
 * call crosses its threshold compared with lastPercent. getPercentLevel only reads lastPercent,
 * and reset is the only code here that writes it.
 */
package net.lantetix.phone.widget.player.video.gatracker

/**
 * 播放進度埋點
 *
 */
class ProgressGa4Tracker {

    companion object {
        /** 100% */
        const val PERCENT_LEVEL_100 = 100L

        /** 0% */
        const val PERCENT_LEVEL_0 = 0L
    }

    /**
     * Previous fraction that the thresholds are compared against; 0 after reset.
     */
    var lastPercent = 0f

    /**
     * 傳入當下所在播放位置百分比
     *
     * @param percent 當下所在播放位置百分比（0~1）
     * @return 若 >= 設定的 PercentLevel，就回傳 PercentLevel
     */
    fun getPercentLevel(percent: Float): Long? {
        // Thresholds are checked from highest to lowest, so a jump over several returns only the
        // top one; for example, lastPercent 0.45 and percent 0.62 give 60 and skip 50.
        return when {
            percent >= 0.95f && lastPercent < 0.95f -> PERCENT_LEVEL_100
            percent >= 0.9f && lastPercent < 0.9f -> 90L
            percent >= 0.8f && lastPercent < 0.8f -> 80L
            percent >= 0.7f && lastPercent < 0.7f -> 70L
            percent >= 0.6f && lastPercent < 0.6f -> 60L
            percent >= 0.5f && lastPercent < 0.5f -> 50L
            percent >= 0.4f && lastPercent < 0.4f -> 40L
            percent >= 0.3f && lastPercent < 0.3f -> 30L
            percent >= 0.2f && lastPercent < 0.2f -> 20L
            percent >= 0.1f && lastPercent < 0.1f -> 10L
            // Any progress of at least 0.0001 from below that value reports level 0, which marks
            // that playback has started.
            percent >= 0.0001f && lastPercent < 0.0001f -> PERCENT_LEVEL_0
            else -> null
        }
    }

    /**
     * 重置
     *
     */
    fun reset() {
        lastPercent = 0f
    }

}
