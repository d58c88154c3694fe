/*
 * Builds the items of a mood list into a LazyListScope and also handles a click on one mood, with
 * a single class serving both roles through its what field. The list form adds a spacer and a
 * MoodSelectorItem for each row, giving every item the same settings plus its own row. The
 * single-row form runs the click path: the caller's onMoodClick, then a DMP report, then a vote
 * sent in a coroutine on scope.
 */
package app.video.compose2

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.compose.theme.CommonMargin
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

/**
 * The what field picks the mode and fixes how target and the invoke argument are cast. A value of
 * 0 expects a List<MoodItemRow> target and a LazyListScope argument, while any other value expects
 * a MoodItemRow target.
 */
class MoodRowBuilder private constructor(
    // 0: 建立心情列表項目；其他: 處理單一心情的點擊
    private val what: Int,
    private val target: Any,
    private val onMoodClick: () -> Unit,
    private val etDmpClient: IEtDmpClient?,
    private val videoId: Long,
    private val moodType: Short,
    private val type: Int,
    private val scope: CoroutineScope,
    private val videoMoodViewModel: IVideoMoodViewModel,
    private val moodState: VideoMoodState,
    private val context: Context
) : Function1<Any?, Unit> {

    /**
     * Click-handler form: what is 1, so invoke ignores its argument and treats itemRow as the
     * clicked mood.
     */
    constructor(
        type: Int,
        videoId: Long,
        context: Context,
        onMoodClick: () -> Unit,
        scope: CoroutineScope,
        videoMoodViewModel: IVideoMoodViewModel,
        etDmpClient: IEtDmpClient?,
        moodState: VideoMoodState,
        itemRow: MoodItemRow,
        moodType: Short
    ) : this(
        1,
        itemRow,
        onMoodClick,
        etDmpClient,
        videoId,
        moodType,
        type,
        scope,
        videoMoodViewModel,
        moodState,
        context
    )

    /**
     * List-builder form: what is 0, so invoke must receive a LazyListScope.
     */
    constructor(
        rows: List<MoodItemRow>,
        onMoodClick: () -> Unit,
        etDmpClient: IEtDmpClient?,
        videoId: Long,
        moodType: Short,
        type: Int,
        scope: CoroutineScope,
        videoMoodViewModel: IVideoMoodViewModel,
        moodState: VideoMoodState,
        context: Context
    ) : this(
        0,
        rows,
        onMoodClick,
        etDmpClient,
        videoId,
        moodType,
        type,
        scope,
        videoMoodViewModel,
        moodState,
        context
    )

    override fun invoke(p1: Any?) {
        when (what) {
            0 -> {
                val lazyScope = p1 as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val rows = target as List<MoodItemRow>
                // Three rows yield seven items: spacer, row, spacer, row, spacer, row, end spacer.
                // An empty list adds nothing, not even the end spacer.
                rows.forEachIndexed { index, row ->
                    lazyScope.item { MoodItemSpacer() }
                    lazyScope.item {
                        // Builds this row's item with the builder's own settings and runs its
                        // invoke inside the item's composable content.
                        with(
                            MoodSelectorItem(
                                type,
                                videoId,
                                context,
                                onMoodClick,
                                scope,
                                videoMoodViewModel,
                                etDmpClient,
                                moodState,
                                row,
                                moodType
                            )
                        ) { invoke() }
                    }
                    if (index == rows.lastIndex) {
                        lazyScope.item { MoodListEndSpacer() }
                    }
                }
            }
            else -> {
                val row = target as MoodItemRow
                // onMoodClick and the DMP report run synchronously, but the vote is only launched,
                // so invoke returns before the vote finishes.
                onMoodClick()
                sendDmpEventForSelected(etDmpClient, type, videoId)
                scope.launch {
                    MoodVoteSender(
                        videoMoodViewModel,
                        videoId,
                        type,
                        row,
                        moodState,
                        context
                    ).invoke()
                }
            }
        }
    }

    /** DMP: the mood of this row, the [index]-th of video [videoId]'s list, was selected. */
    private fun sendDmpEventForSelected(dmpClient: IEtDmpClient?, index: Int, videoId: Long) {
        // Casts target to a single row, so this works only in click mode; a null client sends
        // nothing. The caller passes type as the index argument.
        dmpClient?.sendVideoMoodClicked(videoId, (target as MoodItemRow).id, moodType, index)
    }
}

@Composable
private fun MoodItemSpacer() {
    // Both spacers have width CommonMargin.m2, so the gap before each row matches the trailing gap
    // after the last row.
    Spacer(Modifier.width(CommonMargin.m2))
}

@Composable
private fun MoodListEndSpacer() {
    Spacer(Modifier.width(CommonMargin.m2))
}
