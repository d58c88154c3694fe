/*
 * Suspend lambda that collects the application's starting-activity flow with
 * StartingActivityCollector, using collectLatest so an unfinished handler is cancelled when a
 * newer value arrives.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import net.lantetix.phone.kotlin.extension.detectStartingActivityFlow
import net.lantetix.phone.widget.interfaces.IActivityTrackerSetter

/**
 * 監測 app 是否無子頁面在移動中狀態
 */
internal class StartingActivityDetectLambda(private val fragment: VideoContentListFragmentBase) :
    suspend (CoroutineScope) -> Unit {

    /**
     * If the application is not an IActivityTrackerSetter, the cast gives null and nothing is
     * collected.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (this.fragment.requireActivity().application as? IActivityTrackerSetter)
            ?.detectStartingActivityFlow()
            ?.collectLatest(StartingActivityCollector(this.fragment))
    }

}
