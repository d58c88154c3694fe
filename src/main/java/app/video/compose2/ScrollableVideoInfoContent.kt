/*
 * Lays out a video's info in a vertically scrolling column: a top gap, the title, then the
 * description and tags only when expanded, and finally a bottom gap chosen by the caller. The
 * expanded flag drives both the title's line limit and whether the extra sections exist at all, so
 * collapsing removes the description and tags from composition rather than hiding them.
 */
package app.video.compose2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import net.lantetix.phone.app.model.state.VideoContentListState
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.ui.video.VideoDescriptionText
import net.lantetix.phone.compose.ui.video.VideoTagsFlow
import net.lantetix.phone.compose.ui.video.VideoTitleText

@Composable
internal fun ScrollableVideoInfoContent(
    modifier: Modifier = Modifier,
    scrollState: ScrollState,
    expanded: Boolean,
    videoContent: VideoContentListState.VideoContent,
    highlighted: Boolean,
    onTitleClick: ((VideoContentListState.VideoContent) -> Unit)?,
    onTagClick: ((String) -> Unit)?,
    onDismiss: () -> Unit,
    bottomSpacing: Dp
) {
    Column(
        modifier = modifier.verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(CommonMargin.m2))

        // Collapsed titles stop at two lines, while expanded ones use Int.MAX_VALUE, which in
        // effect lifts the limit.
        VideoTitleText(
            title = videoContent.videoData.title,
            maxLines = if (expanded) Int.MAX_VALUE else 2,
            highlight = highlighted,
            readFull = expanded,
            onTitleClick = onTitleClick
        )

        if (expanded) {
            // A description made only of whitespace counts as blank, so neither the description
            // nor the gap above it is drawn.
            if (videoContent.videoData.description.isNotBlank()) {
                Spacer(modifier = Modifier.height(CommonMargin.m4))

                VideoDescriptionText(
                    description = videoContent.videoData.description,
                    highlight = highlighted
                )
            }

            // When there are no tags, the tag flow and its reduced gap are both skipped.
            if (videoContent.videoData.tags.isNotEmpty()) {
                // The same spacing value sets the reduction of the gap above and both the item and
                // line spacing inside the flow.
                val tagSpacing = Dimens.ScrollableVideoInfoContent.tagSpacing
                // The tag flow adds its own spacing above the first row, so it is subtracted here
                Spacer(
                    modifier = Modifier
                        .height(CommonMargin.m4 - tagSpacing)
                )
                VideoTagsFlow(
                    tags = videoContent.videoData.tags,
                    modifier = Modifier.testTag("VideoTagsFlow"),
                    itemSpacing = tagSpacing,
                    lineSpacing = tagSpacing,
                    onTagClick = remember(onTagClick, onDismiss) {
                        ClickEventDispatcher(onTagClick, onDismiss)
                    }
                )
            }
        }

        // This spacer comes last, after any tags, so the scrolled content always ends with the
        // caller's bottomSpacing.
        Spacer(modifier = Modifier.height(bottomSpacing))
    }
}
