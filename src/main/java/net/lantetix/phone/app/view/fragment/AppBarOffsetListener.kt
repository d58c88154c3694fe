/*
 * Drives one app-bar scroll reaction chosen by kind, casting target to the matching type. Kind 0
 * fades the leaderboard's main app bar with scroll progress. Kind 1 stores the offset on the
 * program info screen and asks it to redraw. Any other kind swaps the helper's drawable and color
 * between expanded and collapsed styles.
 */
package net.lantetix.phone.app.view.fragment

import com.google.android.material.appbar.AppBarLayout
import net.lantetix.phone.R
import net.lantetix.phone.utils.CollapsingToolbarContentHelper
import kotlin.math.abs

/**
 * Offset listener shared by several screens. [kind] selects how [target] is handled:
 * 0 = [LeaderboardFragment], 1 = [ProgramInfoFragment], otherwise [CollapsingToolbarContentHelper].
 */
class AppBarOffsetListener(
    val target: Any,
    val kind: Int
) : AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        when (kind) {
            0 -> {
                val fragment = target as LeaderboardFragment
                fragment.binding?.let {
                    val range = it.bannerAppBarLayout.height - fragment.mainAppBar.getHeight()
                    // The alpha is scroll progress. For example, a banner 600 tall and a main bar
                    // 200 tall give a range of 400, so an offset of -200 gives alpha 0.5. A range
                    // of 0, or a range equal to the offset, gives full opacity.
                    val offsetPercentage = if (range != 0 && range != verticalOffset) {
                        abs(verticalOffset.toFloat()) / range
                    } else {
                        1F
                    }
                    fragment.mainAppBar.setAlpha(offsetPercentage)
                }
            }
            1 -> {
                val fragment = target as ProgramInfoFragment
                // The screen is only updated when the offset actually changes.
                if (fragment.appBarVerticalOffset != verticalOffset) {
                    fragment.appBarVerticalOffset = verticalOffset
                    fragment.updateAppBarState()
                }
            }
            else -> {
                val helper = target as CollapsingToolbarContentHelper
                val (drawable, colorRes) =
                    if (abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange > 0F && !helper.keepExpandedStyle) {
                        helper.collapsedDrawable to R.color.common_brand
                    } else {
                        helper.expandedDrawable to R.color.snow_white
                    }
                helper.onDrawableChanged?.invoke(drawable)
                helper.onColorResChanged?.invoke(colorRes)
            }
        }
    }
}
