/*
 * Acts as a flow error handler that replaces a failure with a one-item list holding the
 * repository's default video for the stored id and programType.
 */
package app.functions

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 發生錯誤時，改發送 repository 提供的預設影片
 */
internal class DefaultVideoFlow(
    private val repository: net.lantetix.phone.app.model.repository.repositories.impl.VideoContentListRepository,
    private val id: Long,
    private val programType: Int
) {
    /**
     * The throwable is ignored, so every call emits exactly one list.
     */
    suspend operator fun invoke(emitter: FlowCollector<List<VideoBean>?>, e: Throwable?) {
        emitter.emit(listOf(repository.getDefaultVideo(id, programType)))
    }
}
