package app.functions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.app.model.repository.repositories.impl.VideoContentListFlowMap

class VideoFlowLambda(
    private val flow: Flow<Any?>,
    private val timeMillis: Long,
    private val retryCount: Int
) {
    /**
     * catch covers only errors from the mapped flow; after the fallback emission that flow ends
     * instead of failing.
     */
    suspend operator fun invoke(video: VideoBean): Flow<Any?> {
        // On failure, falls back to emitting the given video as a single-item list
        return VideoContentListFlowMap(
            flow,
            video,
            timeMillis,
            retryCount
        ).catch<Any?> { e -> VideoErrorEmitter(video, 0).emit(this, e) }
    }
}
