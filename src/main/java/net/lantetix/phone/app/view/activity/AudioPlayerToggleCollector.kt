/*
 * Suspending callback that passes the inverse of each received visibility flag to the audio player
 * wrapper's setActivated.
 */
package net.lantetix.phone.app.view.activity

internal class AudioPlayerToggleCollector(private val activity: BaseActivity) : suspend (Boolean) -> Unit {

    override suspend fun invoke(visible: Boolean) {
        activity.audioPlayerWrapper.setActivated(!visible)
    }
}
