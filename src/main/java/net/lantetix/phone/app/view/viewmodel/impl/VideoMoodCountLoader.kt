/*
 * Turns a fetched pair of mood counts into a result state. It merges the counts with the
 * repository's available mood list, passes that merged list and the keyword to
 * addSelectedMoodCountIfNeeded, and emits the outcome to the given collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel

internal class VideoMoodCountLoader (
    private val viewModel: VideoMoodViewModel,
    private val keyword: String?,
    private val collector: FlowCollector<IVideoMoodViewModel.VideoMoodCountListState.Result>
) : suspend (Pair<Int, List<ReactionCountBean>>) -> Unit {

    override suspend fun invoke(pair: Pair<Int, List<ReactionCountBean>>) {
        // Only the list half of the pair is used; the Int in first is ignored.
        val countList = pair.second
        this.collector.emit(
            IVideoMoodViewModel.VideoMoodCountListState.Result(
                this.viewModel.addSelectedMoodCountIfNeeded(
                    this.viewModel.mergeMoodCountList(this.viewModel.moodApiRepository.availableMoodCountList,
                        countList),
                    keyword
                )
            )
        )
    }
}
