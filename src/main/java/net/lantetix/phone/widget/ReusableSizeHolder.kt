/*
 * Caches pixel sizes for the indicator icons of an IndicatorImage, reading dimension resources
 * through that image's context. Every field stays 0 or false until applySizes runs, so callers
 * must call it before reading them and again whenever the view mode or view type changes. The
 * sizes of the adult, playable and player icons and the corner margin depend on the mode. The
 * album description, comment and live icon sizes do not.
 */
package net.lantetix.phone.widget

import net.lantetix.phone.R
import net.lantetix.phone.widget.IndicatorImage.ViewMode
import net.lantetix.phone.widget.IndicatorImage.ViewType

class ReusableSizeHolder(
        val indicatorImage: IndicatorImage
) {
    /**
     * applySizes never sets the view width and height; they hold whatever callers assign and start
     * at 0.
     */
    var viewWidth = 0
    var viewHeight = 0
    var adultIconWidth = 0
    var adultIconHeight = 0
    /**
     * True for every mode except LARGE, which uses the full-size adult icon dimensions.
     */
    var smallAdultIcon = false
    var playerIconWidth = 0
    var playerIconHeight = 0
    var playableIconWidth = 0
    var playableIconHeight = 0
    var commentIconSize = 0
    var iconRightBottomMargin = 0
    var albumDescriptionHeight = 0
    var liveIconWidth = 0
    var liveIconHeight = 0

    fun applySizes(iconViewMode: ViewMode, viewType: ViewType) = indicatorImage
            .context
            .resources
            .run {
                // LARGE uses the full-size adult icon with the _l margin and playable size. MEDIUM
                // and every other mode share the small adult icon but differ in margin and
                // playable size (_m versus _s).
                when (iconViewMode) {
                    ViewMode.LARGE -> {
                        smallAdultIcon = false
                        adultIconWidth = getDimensionPixelSize(R.dimen.list_adult_icon_width)
                        adultIconHeight = getDimensionPixelSize(R.dimen.list_adult_icon_height)
                        iconRightBottomMargin = getDimensionPixelSize(R.dimen.list_icon_right_bottom_margin_l)
                        // The playable icon is square: one dimension feeds both its width and its
                        // height.
                        getDimensionPixelSize(R.dimen.list_playable_icon_width_height_l).apply {
                            playableIconWidth = this
                            playableIconHeight = this
                        }
                    }

                    ViewMode.MEDIUM -> {
                        smallAdultIcon = true
                        adultIconWidth = getDimensionPixelSize(R.dimen.list_adult_icon_width_s)
                        adultIconHeight = getDimensionPixelSize(R.dimen.list_adult_icon_height_s)
                        iconRightBottomMargin = getDimensionPixelSize(R.dimen.list_icon_right_bottom_margin_m)
                        getDimensionPixelSize(R.dimen.list_playable_icon_width_height_m).apply {
                            playableIconWidth = this
                            playableIconHeight = this
                        }
                    }
                    else -> {
                        smallAdultIcon = true
                        adultIconWidth = getDimensionPixelSize(R.dimen.list_adult_icon_width_s)
                        adultIconHeight = getDimensionPixelSize(R.dimen.list_adult_icon_height_s)
                        iconRightBottomMargin = getDimensionPixelSize(R.dimen.list_icon_right_bottom_margin_s)
                        getDimensionPixelSize(R.dimen.list_playable_icon_width_height_s).apply {
                            playableIconWidth = this
                            playableIconHeight = this
                        }
                    }
                }

                // NEWS items get one player icon size in every mode. Other view types pick the
                // player size by mode, and any mode other than LARGE or MEDIUM falls to the small
                // size.
                if (viewType == ViewType.NEWS) {
                    getDimensionPixelSize(R.dimen.list_news_player_icon_width_height).let {
                        playerIconWidth = it
                        playerIconHeight = it
                    }
                } else {
                    when (iconViewMode) {
                        ViewMode.LARGE -> getDimensionPixelSize(R.dimen.list_player_icon_width_height_l).apply {
                            playerIconWidth = this
                            playerIconHeight = this
                        }
                        ViewMode.MEDIUM -> getDimensionPixelSize(R.dimen.list_player_icon_width_height_m).apply {
                            playerIconWidth = this
                            playerIconHeight = this
                        }
                        else -> getDimensionPixelSize(R.dimen.list_player_icon_width_height_s).apply {
                            playerIconWidth = this
                            playerIconHeight = this
                        }
                    }
                }

                // These sizes are the same for every mode and view type.
                albumDescriptionHeight = getDimensionPixelSize(R.dimen.album_description_height)
                commentIconSize = getDimensionPixelSize(R.dimen.list_comment_icon_width_height)

                liveIconWidth = getDimensionPixelSize(R.dimen.list_live_icon_width)
                liveIconHeight = getDimensionPixelSize(R.dimen.list_live_icon_height)
            }
}
