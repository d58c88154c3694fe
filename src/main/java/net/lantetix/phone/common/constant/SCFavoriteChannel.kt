/*
 * Favorite-channel tip. Renaming showcaseId makes items treat it as unseen, so it shows again.
 */
package net.lantetix.phone.common.constant

import net.lantetix.phone.R

data object SCFavoriteChannel : EtShowcaseData() {

    override val showcaseId: String = "key_showcase_favorite_channel"
    override val imageResId: Int = R.drawable.main_bg_showcase_favorite_channels
}
