/*
 * Contract for the player's error handling: it holds the current numeric error type, classifies
 * sources and player exceptions, and picks the error message to display.
 */
package net.lantetix.module.player.error

import com.google.android.exoplayer2.PlaybackException

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.tracker.IGaTracker

interface IErrorManager {
    var errorType: Int
    fun resetError()
    fun setDefaultErrorMessage(message: String)
    fun setGaTracker(gaTracker: IGaTracker)
    fun checkVideoSource(videoSource: VideoSource?)
    fun checkError(videoSource: VideoSource?)
    fun handleExoPlayerError(e: PlaybackException, videoSource: VideoSource?)
    fun getErrorMessage(videoSource: VideoSource?, currentExoPlayerState: Int): String?
}
