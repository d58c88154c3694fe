/*
 * Resets view model state when the flow ends, whatever the throwable: type 0 clears adJob, and
 * every other type sets isLoading to false.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

class VideoContentListResetLambda(val type: Int, val model: VideoContentListViewModel) : suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<*>, e: Throwable?): Unit {
        when (type) {
            0 -> model.adJob = null
            else -> model.isLoading.value = false
        }
    }
}
