/*
 * Added to SCNewsContentAction only while MoodIconHelper.isFunctionEnabled() returns true. It
 * keeps the default GA label 0.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

/** 留言區的選項教學點 */
data object SCMoodVoting : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_mood_voting"
    override val imageResId: Int = R.drawable.main_bg_showcase_operation_tips_emoji
}
