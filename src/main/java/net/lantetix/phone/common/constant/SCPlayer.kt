/*
 * Player gesture tip that SCPlayerAction chooses when isLandscape is true. It sets
 * displayOrientation to 2 instead of 1.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

data object SCPlayer : EtShowcaseData() {
    override val showcaseId: String = "key_showcase_player_gesture"
    override val imageResId: Int = R.drawable.main_bg_showcase_player_gesture
    override val displayOrientation: Int = 2
}
