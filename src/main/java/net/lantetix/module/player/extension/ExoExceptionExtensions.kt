/*
 * Converts an ExoPlayer PlaybackException into the module's integer exception type and logs the
 * pairing with ExoPlayer's error code name. The rest of the player can then branch on these
 * integers rather than on ExoPlayer codes.
 */
package net.lantetix.module.player.extension

import com.google.android.exoplayer2.PlaybackException
import net.lantetix.module.utils.utils.EtLog

/**
 *  Exo Exception Extension
 */

fun PlaybackException.getEtException(tag: String): Int {
    // Maps ExoPlayer error codes to PlayerConst.ExceptionType values
    var etException = when (this.errorCode) {
        PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> 301
        PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK -> 300
        PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> 302
        PlaybackException.ERROR_CODE_DECODING_FAILED -> 100
        // Both network failures share 300 with the runtime-check failure, so a caller cannot tell
        // these three causes apart.
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
        PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> 300
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
        PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED,
        PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> 303
        else -> 0
    }
    // Any error code not listed falls through as 0 and is reported as 200, so the result is never
    // 0. For example, a DRM error code returns 200.
    if (etException == 0) etException = 200
    EtLog.e(tag, "[getEtException] : PlayerConst.ExceptionType: $etException -> $errorCodeName")
    return etException
}
