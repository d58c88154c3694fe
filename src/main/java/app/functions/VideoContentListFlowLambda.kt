/*
 * Always throws instead of emitting to the collector, putting the repository's
 * videoContentListEntry into the exception message.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.repository.repositories.impl.VideoContentListRepository

internal suspend fun videoContentListFlow(videoContentListRepository: VideoContentListRepository, flowCollector: FlowCollector<Any?>) {
    throw Exception("Please check videoContentListEntry is supported. ${videoContentListRepository.videoContentListEntry}")
}
