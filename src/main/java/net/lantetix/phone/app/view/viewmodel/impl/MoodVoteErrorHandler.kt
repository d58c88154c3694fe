/*
 * Flow catch handler for a mood vote that swaps any thrown error for the single
 * MoodVoteResult.Error value, so downstream collectors get a result instead of the exception.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel

class MoodVoteErrorHandler(
    private val model: VideoMoodViewModel,
    private val id: Long,
    private val mood: Int
) : suspend (FlowCollector<IVideoMoodViewModel.MoodVoteResult.Error>, Throwable) -> Unit {

    override suspend fun invoke(
        collector: FlowCollector<IVideoMoodViewModel.MoodVoteResult.Error>,
        error: Throwable
    ) {
        collector.emit(IVideoMoodViewModel.MoodVoteResult.Error)
    }
}
