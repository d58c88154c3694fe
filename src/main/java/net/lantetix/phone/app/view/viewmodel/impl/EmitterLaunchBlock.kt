/*
 * Requests the mood icon list and completes the given SingleEmitter with it, casting the emitter
 * so it accepts Any.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import io.reactivex.SingleEmitter

private suspend inline fun NewsChannelPagerViewModel.emitterLaunchBlock(
    it: SingleEmitter<*>
) = moodApiRepository.requestMoodIconInfoListIfNeeded(true) { list ->
    @Suppress("UNCHECKED_CAST")
    (it as SingleEmitter<Any>).onSuccess(list)
}
