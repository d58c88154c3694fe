/*
 * Sends a vote for one mood row on a video along with the current mood counts. It collects the
 * resulting flow with a MoodVoteResultCollector that gets the context and mood state.
 */
package app.video.compose2

import android.content.Context
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel
import net.lantetix.phone.compose.state.VideoMoodState
import net.lantetix.phone.widget.recyclerview.row.MoodItemRow

internal class MoodVoteSender(
    private val viewModel: IVideoMoodViewModel,
    private val videoId: Long,
    private val moodType: Int,
    private val row: MoodItemRow,
    private val moodState: VideoMoodState,
    private val context: Context
) {
    suspend operator fun invoke() {
        // toList copies the state list, so the request gets a fixed list even if the state changes
        // while the call suspends.
        val currentMoodCodes = moodState.moodCountListState.toList()
        viewModel.voteSelectedMood(
            videoId,
            moodType,
            row.id,
            currentMoodCodes,
        ).collect(MoodVoteResultCollector(context, moodState))
    }
}
