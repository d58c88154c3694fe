/*
 * Draws the live screen's bottom bar from a LiveBottomBox state. It is a full-width box of fixed
 * height, filled with the state's background color, and it can hold a title in the state's color,
 * weight and alignment.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.ui.CommonTextM

@Composable
fun LiveBottomButton(
    liveBottomBox: LiveBottomBox,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied outside the fixed height, width and background, so its own
    // size settings are met first.
    Box(
        modifier = modifier
            .height(Dimens.LiveContentListScreen.bottomSpacerHeight)
            .fillMaxWidth()
            .background(colorResource(id = liveBottomBox.bgColorRes)),
        contentAlignment = liveBottomBox.contentAlignment,
    ) {
        // A title resource of 0 means the box shows no text.
        if (liveBottomBox.titleRes != 0) {
            // The start padding keeps the start-aligned EnterMessage text off the edge, and it is
            // also applied to the centered titles.
            CommonTextM(
                text = stringResource(id = liveBottomBox.titleRes),
                bold = liveBottomBox.bold,
                color = colorResource(id = liveBottomBox.titleColorRes),
                modifier = Modifier.padding(start = CommonMargin.m4),
            )
        }
    }
}
