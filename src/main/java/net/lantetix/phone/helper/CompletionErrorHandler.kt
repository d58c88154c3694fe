package net.lantetix.phone.helper

import kotlinx.coroutines.flow.FlowCollector

/** Notifies the helper's callback that the flow has completed. */
class CompletionErrorHandler(private val helper: AppLaunchPermissionHelper) {
    /**
     * collector and e are ignored, so onCompleted runs whether the flow ended normally or with an
     * error.
     */
    suspend fun invoke(collector: FlowCollector<Pair<String, Boolean>?>, e: Throwable?) {
        helper.callback.onCompleted()
    }
}
