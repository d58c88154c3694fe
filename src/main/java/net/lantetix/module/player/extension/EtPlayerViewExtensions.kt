/*
 * Lets callers attach player view callbacks as lambdas instead of anonymous objects. Each
 * extension builds one object that implements an IEtPlayerView callback interface, forwards every
 * interface method to the matching lambda, and passes the object to the view's setter. The
 * functions are inline, but the lambdas are crossinline because they run later inside that object.
 * A caller's lambda therefore cannot use a non-local return.
 */
package net.lantetix.module.player.extension

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.state.State
import net.lantetix.module.player.ui.Component
import net.lantetix.module.player.ui.EtPlayerView
import net.lantetix.module.player.ui.IEtPlayerView

/**
 *  Player View Extension
 */

inline fun EtPlayerView.setComponentListener(
    crossinline callback: (Component) -> Unit
) {
    setComponentCallback(object : IEtPlayerView.IComponentCallback {
        override fun onComponentClick(component: Component) {
            callback(component)
        }
    })
}

/**
 * Every lambda has a do-nothing default, so callers pass only the events they need. Left out,
 * handlePlayerRetry answers false.
 */
inline fun EtPlayerView.setPlayerCallback(
    crossinline onPlayerStateChange: (previousState: State, state: State) -> Unit = { _, _ -> },
    crossinline onPlayerStarted: (isStarted: Boolean) -> Unit = { },
    crossinline onPlayerEnded: () -> Unit = { },
    crossinline onPlayerReload: () -> Unit = { },
    crossinline onPlaybackError: (playerException: Int) -> Unit = { },
    crossinline handlePlayerRetry: () -> Boolean = { false }
) {
    setPlayerCallback(object : IEtPlayerView.IPlayerCallback {
        override fun onPlayerStateChange(previousState: State, state: State) {
            // Inside the object this name resolves to the lambda parameter, a local declaration,
            // ahead of this override. The call therefore forwards to the lambda instead of
            // recursing.
            onPlayerStateChange(previousState, state)
        }

        override fun onPlayerStarted(isStarted: Boolean) = onPlayerStarted(isStarted)

        override fun onPlayerEnded() = onPlayerEnded()

        // The VideoSource argument is dropped, so the caller's onPlayerReload lambda never sees
        // which source is reloading.
        override fun onPlayerReload(videoSource: VideoSource?) = onPlayerReload()

        override fun onPlaybackError(playerException: Int) =
            onPlaybackError(playerException)

        override fun handlePlayerRetry() = handlePlayerRetry()
    })
}

/**
 * Same pattern as above: each seek bar event forwards unchanged to its lambda, and each lambda
 * defaults to doing nothing.
 */
inline fun EtPlayerView.setSeekBarCallback(
    crossinline onSeekBarProgressChange: (progress: Int, isFromUser: Boolean) -> Unit = { _, _ -> },
    crossinline onSeekBarStart: () -> Unit = { },
    crossinline onSeekBarEnd: () -> Unit = { }
) {
    setSeekBarCallback(object : IEtPlayerView.ISeekBarStatusCallback {
        override fun onSeekBarProgressChange(progress: Int, isFromUser: Boolean) =
            onSeekBarProgressChange(progress, isFromUser)

        override fun onSeekBarStart() = onSeekBarStart()

        override fun onSeekBarEnd() = onSeekBarEnd()
    })
}
