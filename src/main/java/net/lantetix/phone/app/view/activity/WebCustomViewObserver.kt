/*
 * Passes each web-custom-view display value from the base view model to AudioPlayerToggleCollector
 * through collectLatest, cancelling unfinished earlier handling.
 */
package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class WebCustomViewObserver(private val activity: BaseActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.baseActivityViewModel.isWebCustomViewDisplayed.collectLatest(AudioPlayerToggleCollector(activity))
    }
}
