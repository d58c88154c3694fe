/*
 * Turns source checks and player failures into one numeric error state and fires the matching
 * constructor callback. checkVideoSource, checkError and handleExoPlayerError all end in
 * dispatchError, which records errorType and counts retries. errorType and retryCount are shared
 * state, cleared only by resetError, and getErrorMessage reads errorType to choose the text to
 * show.
 */
package net.lantetix.module.player.error

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.extension.getEtException
import net.lantetix.module.player.extension.getLiveStatus
import net.lantetix.module.player.extension.getLiveStatusByTime
import net.lantetix.module.player.isLive
import net.lantetix.module.player.tracker.GaAction
import net.lantetix.module.player.tracker.GaEvent
import net.lantetix.module.player.tracker.IGaTracker
import net.lantetix.module.player.ui.PlayerConst

/**
 * Each callback defaults to a no-op, so callers pass only the reactions they need; onError
 * receives the error code.
 */
class ErrorManager(
    val onPrepare: () -> Unit = {},
    val onRetry: () -> Unit = {},
    val onError: (Int) -> Unit = {},
    val onReload: () -> Unit = {},
    val onPlay: () -> Unit = {}
) : IErrorManager {

    companion object {

        /**
         * Types 0 and 2 always count as available, while a null source or an unknown type never
         * does.
         */
        private fun isSourceAvailable(source: VideoSource?): Boolean {
            if (source == null) return false
            when (source.videoType) {
                0,
                2 -> {
                    return true
                }
                1 -> {
                    // A live source becomes available five minutes before its start time
                    val time = System.currentTimeMillis()
                    // 300000 ms; with liveStartTime 10:00:00 and liveEndTime 11:00:00, the source
                    // is available strictly after 09:55:00 and strictly before 11:00:00.
                    val loadTimeInMillis = 5 * 60 * 1000
                    val startTime = source.liveStartTime - loadTimeInMillis
                    val endTime = source.liveEndTime
                    return (time > startTime) && (time < endTime)
                }
                else -> {
                    return false
                }
            }
        }

    }

    private val logTag = "ErrorManager"

    private var defaultErrorMessage: String = ""

    private var retryCount: Int = 0

    // 0 means no error, 1 a missing source or url, 2 an unavailable source, 6 no copyright
    override var errorType = 0
    private var gaTracker: IGaTracker? = null

    override fun checkVideoSource(videoSource: VideoSource?) {
        // A valid source leaves errorType as it was, so an earlier error is dispatched again
        // unless the source is unavailable.
        errorType = when {
            videoSource == null -> 1
            !videoSource.hasCopyRight -> 6
            videoSource.url.isEmpty() -> 1
            else -> errorType
        }
        dispatchError(
            errorCode = when {
                videoSource == null -> 1
                !isSourceAvailable(videoSource) -> 2
                else -> errorType
            },
            source = videoSource,
            isPreparing = true
        )
    }

    override fun checkError(videoSource: VideoSource?) {
        val retry = errorType != 0
        // Codes 1 and 6 are nonzero, so reload implies retry; reload is tested first, so it wins
        // for live sources and for missing or unlicensed ones.
        val reload = (retry && videoSource != null && videoSource.isLive()) ||
                (errorType == 6) ||
                (errorType == 1)
        gaTracker?.sendGaEvent(GaEvent.getNormal(videoSource, if (retry) GaAction.Retry else GaAction.Play))
        when {
            reload -> {
                resetError()
                onReload()
            }
            retry -> {
                resetError()
                onRetry()
            }
            else -> {
                // Here errorType is 0, so an available source dispatches 0 and fires onPlay, while
                // a null or unavailable source reports an error.
                val errorCode = when {
                    videoSource == null -> 1
                    !isSourceAvailable(videoSource) -> 2
                    else -> errorType
                }
                dispatchError(
                    errorCode = errorCode,
                    source = videoSource,
                    isPreparing = false
                )
            }
        }
    }

    override fun resetError() {
        errorType = 0
        retryCount = 0
    }

    override fun setDefaultErrorMessage(message: String) {
        defaultErrorMessage = message
    }

    override fun setGaTracker(gaTracker: IGaTracker) {
        this.gaTracker = gaTracker
    }

    override fun handleExoPlayerError(e: PlaybackException, videoSource: VideoSource?) {
        val errorCode =
            if (videoSource?.isLive() == true && videoSource.getLiveStatusByTime() == 1) 2
            else e.getEtException(logTag)

        dispatchError(errorCode, videoSource, false)
    }

    private fun dispatchError(@PlayerConst.ExceptionType errorCode: Int, source: VideoSource?, isPreparing: Boolean) {
        // Stored before any callback runs, so code inside the callbacks sees the new value.
        errorType = errorCode
        when (errorCode) {
            0 -> {
                if (isPreparing) {
                    onPrepare()
                } else {
                    onPlay()
                }
            }
            2,
            3,
            6 -> {
                onError(errorCode)
            }
            else -> {
                // With an available source, the first and second code-1 dispatches each fire
                // onRetry, and the third fires onError(1); a null source fails at once.
                if (isSourceAvailable(source) && retryCount < 2) {
                    retryCount++
                    onRetry()
                } else {
                    onError(errorCode)
                }
            }
        }
    }

    override fun getErrorMessage(videoSource: VideoSource?, @Player.State currentExoPlayerState: Int): String? {
        val status = videoSource?.getLiveStatus(currentExoPlayerState)

        return if (errorType == 6) {
            videoSource?.copyrightMessage
        } else {
            when (status) {
                1,
                3 -> null
                else -> defaultErrorMessage
            }
        }
    }

}
