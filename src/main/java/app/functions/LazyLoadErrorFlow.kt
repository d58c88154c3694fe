/*
 * Turns any error into a single ChsFailed emission to the collector; the throwable itself is
 * ignored.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.IAutoAudioRepository

suspend fun LazyLoadErrorFlow(collector: FlowCollector<IAutoAudioRepository.LazyLoadChildren>, e: Throwable) = collector.emit(IAutoAudioRepository.LazyLoadChildren.ChsFailed)
