/*
 * Suspending task that reads the controller's banner record flow and hands every emitted value to
 * a DispatchingCollector bound to that controller.
 */
package net.lantetix.phone.helper

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.app.view.viewmodel.impl.DispatchingCollector

class BannerRecordCollectTask(
    private val controller: EmiBannerController
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        controller.dongsenPrefRepository
            .bannerRecord
            .readFlow()
            .collect(DispatchingCollector(controller, 6))
    }
}
