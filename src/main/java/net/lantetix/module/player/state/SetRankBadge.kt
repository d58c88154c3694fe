/*
 * Action carrying a drawable resource id for a rank badge.
 */
package net.lantetix.module.player.state

import androidx.annotation.DrawableRes

data class SetRankBadge(@DrawableRes val resId: Int) : Action()
