/*
 * Draws the mood selector as a full-width, horizontally scrolling card whose items come from
 * MoodRowBuilder. Only MoodItemRow entries of moods reach the builder; entries of any other type
 * are dropped. The row's content is remembered with every input as a key, so the builder and the
 * filtered list are created again only when one of those inputs changes. All other inputs pass
 * straight through to the builder.
 */
package app.video.compose2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.R
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.compose.theme.Dimens
import net.lantetix.phone.compose.theme.toPx
import net.lantetix.phone.compose.ui.EtRoundRectShape
import net.lantetix.phone.compose.ui.unclickable
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

@Composable
fun MoodSelectorContent2(
    modifier: Modifier,
    moods: List<Any>,
    updateExpended: () -> Unit,
    dmpClient: IEtDmpClient?,
    channelId: Long,
    programId: Short,
    typeId: Int,
    coroutineScope: CoroutineScope,
    viewModel: IVideoMoodViewModel,
    state: VideoMoodState,
    context: Context
) {
    // The same height and corner radius set drives the shadow and the clip, so their outlines
    // match.
    val params = Dimens.MoodSelector

    // Modifier order matters here: the shadow comes before the clip so it is not cut off, the
    // background comes after the clip so it fills only the rounded shape, and the padding comes
    // last so it insets the items without shrinking the card.
    LazyRow(
        modifier
            .fillMaxWidth().height(params.selectorHeight)
            .shadow(
                CommonMargin.m4, RoundedCornerShape(

                    params.selectorConerRadius
                )
            )
            .clip(
                EtRoundRectShape(

                    params.selectorConerRadius.toPx()
                )
            )
            .background(colorResource(R.color.common_bg_card))
            .unclickable()
            .padding(vertical = CommonMargin.m2),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        content = remember(
            moods, updateExpended, dmpClient, channelId, programId,
            typeId, coroutineScope, viewModel, state, context
        ) {
            // MoodRowBuilder serves as the LazyRow content, so it must be a LazyListScope.() ->
            // Unit; filterIsInstance runs again only when the remember keys change.
            MoodRowBuilder(
                moods.filterIsInstance<MoodItemRow>(),
                updateExpended,
                dmpClient,
                channelId,
                programId,
                typeId,
                coroutineScope,
                viewModel,
                state,
                context
            )
        }
    )
}
