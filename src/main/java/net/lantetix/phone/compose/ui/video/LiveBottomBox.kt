/*
 * Describes the fixed look of each state of the live screen's bottom bar: resource ids for the
 * background and title colors, a title string, its alignment and its weight. LiveBottomButton
 * reads these fields to draw the bar.
 */
package net.lantetix.phone.compose.ui.video

import androidx.annotation.StringRes
import androidx.compose.ui.Alignment
import net.lantetix.phone.R

sealed class LiveBottomBox(
    val bgColorRes: Int,
    val contentAlignment: Alignment,
    @StringRes open val titleRes: Int,
    val titleColorRes: Int,
    val bold: Boolean,
) {
    data object NotLogin : LiveBottomBox(
        bgColorRes = R.color.common_secondary_1st,
        contentAlignment = Alignment.Center,
        titleRes = R.string.live_comment_view_login_title,
        titleColorRes = R.color.force_brand,
        bold = true,
    )

    /**
     * A title of 0 makes LiveBottomButton draw an empty black bar with no text.
     */
    data object ChatroomNotReady : LiveBottomBox(
        bgColorRes = R.color.black,
        contentAlignment = Alignment.Center,
        titleRes = 0,
        titleColorRes = R.color.force_brand_light,
        bold = false,
    )

    data object ChatroomFail : LiveBottomBox(
        bgColorRes = R.color.black,
        contentAlignment = Alignment.Center,
        titleRes = R.string.live_comment_enter_chatroom,
        titleColorRes = R.color.force_brand_light,
        bold = false,
    )

    /**
     * This is the only state whose title the caller chooses, and the only one aligned to the start
     * edge.
     */
    data class EnterMessage(@StringRes override val titleRes: Int) : LiveBottomBox(
        bgColorRes = R.color.black,
        contentAlignment = Alignment.CenterStart,
        titleRes = titleRes,
        titleColorRes = R.color.force_brand_light,
        bold = false,
    )
}
