package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository

/** Flow `catch` handler: any error is reported downstream as a failed news load. */
internal suspend fun NewsFailedCatchLambda(
    collector: FlowCollector<IAutoAudioRepository.LazyLoadChildren>,
    it: Throwable
) {
    // The throwable is discarded, so collectors cannot tell failure causes apart. Once this emits,
    // the flow completes normally.
    collector.emit(IAutoAudioRepository.LazyLoadChildren.NewsFailed)
}
