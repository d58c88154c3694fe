/*
 * Tip that SCPlayerAction chooses when isLandscape is false. The showcaseId string must stay
 * exactly as it is, because it is the stored key.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

data object SCPlayerVideoVertical : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_view_player_video_vertical_gusture"
    override val imageResId: Int = R.drawable.main_bg_showcase_player_video_vertical
}
