/*
 * Leaderboard tip, listed after SCNewsList in SCNewsListAction, with the default GA label 0.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

data object SCLeaderboard : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_view_leaderboard"
    override val imageResId: Int = R.drawable.main_bg_showcase_leaderboard
}
