package app.video.compose2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel
import net.lantetix.phone.common.etprovider.IEtDmpClient
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

internal class MoodRowBuilder(
    private val index: Int,
    private val videoId: Long,
    private val context: Context,
    private val onSelect: () -> Unit,
    private val scope: CoroutineScope,
    private val viewModel: IVideoMoodViewModel,
    private val dmpClient: IEtDmpClient,
    private val moodState: VideoMoodState,
    private val row: MoodItemRow,
    private val moodType: Short,
) : (MoodItemRow) -> Unit {
    override fun invoke(clicked: MoodItemRow) {
        // Nothing happens when the clicked row equals this builder's row.
        if (row != clicked) {
            onSelect()
            // The vote runs in the given scope, so onSelect and the DMP event do not wait for it.
            scope.launch {
                MoodVoteSender(
                    viewModel,
                    videoId,
                    moodType.toInt(),
                    row,
                    moodState,
                    context
                ).invoke()
            }
            // Sent right after the launch, before the vote result arrives.
            sendDmpEventForSelected(dmpClient, index, videoId)
        }
    }
}
