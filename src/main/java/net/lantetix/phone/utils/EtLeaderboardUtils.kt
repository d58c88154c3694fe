/*
 * Maps a one-based leaderboard position to its rank badge drawable, covering the first ten places.
 */
package net.lantetix.phone.utils

import androidx.annotation.DrawableRes
import net.lantetix.phone.R

object EtLeaderboardUtils {

    const val INT_INVALID_RANK = -1

    val size: Int
        get() = rankBadgeDrawables.size

    @DrawableRes
    fun getRankDrawableResIdByPosition(position: Int): Int {
        // Positions outside 1..10 become -1, so getOrNull looks up index -2 and the call returns
        // 0; position 3 reads index 2, the third badge.
        val rank = position.takeIf { it in 1..10 } ?: INT_INVALID_RANK
        return rankBadgeDrawables.getOrNull(rank - 1) ?: 0
    }

    private val rankBadgeDrawables = arrayOf(
        R.drawable.main_badge_rank_1,
        R.drawable.main_badge_rank_2,
        R.drawable.main_badge_rank_3,
        R.drawable.main_badge_rank_4,
        R.drawable.main_badge_rank_5,
        R.drawable.main_badge_rank_6,
        R.drawable.main_badge_rank_7,
        R.drawable.main_badge_rank_8,
        R.drawable.main_badge_rank_9,
        R.drawable.main_badge_rank_10
    )
}
