package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.FollowingScreen

/**
 * [completion] is the caller's continuation slot; it does not change the handling.
 */
class VideoFollowingErrorLambda<T>(
    val model: VideoFollowingViewModel,
    private val completion: Any? = null
) : suspend (FlowCollector<T>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<T>, e: Throwable): Unit {
        // Any error switches to the select-video-type error screen. Nothing is emitted.
        model.screen.value = FollowingScreen.SelectVideoTypeError
    }
}
