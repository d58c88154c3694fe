/*
 * Emits one pill-shaped, clickable text chip per tag into the caller's FlowRow, which decides the
 * wrapping. Each chip passes its own tag string to onTagClick.
 */
package app.video.compose2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import net.lantetix.phone.R
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.theme.FontSize
import net.lantetix.phone.compose.ui.CommonFontScaleText

@Composable
@OptIn(ExperimentalLayoutApi::class)
fun FlowRowScope.VideoTagsContent(
    tags: List<String>,
    topSpacing: Dp,
    onTagClick: (String) -> Unit
) {
    // An empty tags list emits nothing. Duplicate tags produce separate chips that each report the
    // same string.
    tags.forEach { tag ->
        CommonFontScaleText(
            tag,
            Modifier.run {
                // Top padding comes first, so the spacing lies outside the minimum height, the
                // click area and the background.
                padding(top = topSpacing).defaultMinSize(minHeight = Dimens.VideoTagsFlow.minHeight)
            }.run {
                clickable(onClick = { onTagClick(tag) })
            }.run {
                // A 50 percent corner radius rounds both ends fully. The horizontal padding after
                // it sits inside the coloured area.
                background(color = colorResource(id = R.color.common_brand_light), shape = RoundedCornerShape(50))
            }.padding(horizontal = CommonMargin.m3).testTag("VideoTag"),
            false,
            color = colorResource(id = R.color.product_video_tag),
            fontSize = FontSize.s
        )
    }
}
