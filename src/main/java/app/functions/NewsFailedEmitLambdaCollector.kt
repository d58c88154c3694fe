package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository

/** Flow `catch` handler: any error is reported downstream as a failed news load. */
internal suspend fun NewsFailedEmitLambdaCollector(
    collector: FlowCollector<IAutoAudioRepository.LazyLoadChildren>,
    it: Throwable
) {
    // The throwable is discarded, and the flow completes normally after this single failure value.
    collector.emit(IAutoAudioRepository.LazyLoadChildren.NewsFailed)
}
