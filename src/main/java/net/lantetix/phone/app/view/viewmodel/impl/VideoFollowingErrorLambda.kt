package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.FollowingScreen

class VideoFollowingErrorLambda(val model: VideoFollowingViewModel) : suspend (FlowCollector<Any?>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, e: Throwable): Unit {
        // Any error switches to the select-video-type error screen. Nothing is emitted.
        model.screen.value = FollowingScreen.SelectVideoTypeError
    }
}
