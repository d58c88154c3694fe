package net.lantetix.phone.module.audio

import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat

/**
 * Convenience property to query if the [PlaybackStateCompat.state]
 * is [PlaybackStateCompat.STATE_BUFFERING] or [PlaybackStateCompat.STATE_PLAYING].
 */
val PlaybackStateCompat.isPlaying: Boolean
    get() = (state == PlaybackStateCompat.STATE_BUFFERING) ||
            (state == PlaybackStateCompat.STATE_PLAYING)

/**
 * Convenience property to query if the [PlaybackStateCompat.state] is [PlaybackStateCompat.STATE_PAUSED].
 */
val PlaybackStateCompat.isPaused: Boolean
    get() = (state == PlaybackStateCompat.STATE_PAUSED)

/**
 * Convenience property to query if the [PlaybackStateCompat.state] is [PlaybackStateCompat.STATE_ERROR].
 */
val PlaybackStateCompat.isError: Boolean
    get() = (state == PlaybackStateCompat.STATE_ERROR)

/**
 * Convenience property to query if the [PlaybackStateCompat.state] is [PlaybackStateCompat.STATE_STOPPED].
 */
val PlaybackStateCompat.isStopped: Boolean
    get() = (state == PlaybackStateCompat.STATE_STOPPED)

/**
 * Convenience property to query if the [PlaybackStateCompat.actions] contains [PlaybackStateCompat.ACTION_SEEK_TO].
 */
val PlaybackStateCompat.isSeekable: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_SEEK_TO) != 0L

/**
 * Convenience property to query if the [PlaybackStateCompat.actions] contains [PlaybackStateCompat.ACTION_PLAY] or [PlaybackStateCompat.ACTION_PLAY_PAUSE].
 */
val PlaybackStateCompat.isPlayEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_PLAY != 0L)
            || ((actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L) && state == PlaybackStateCompat.STATE_PAUSED)

/**
 * Convenience property to query if the [PlaybackStateCompat.actions] contains [PlaybackStateCompat.ACTION_SKIP_TO_NEXT].
 */
val PlaybackStateCompat.isSkipToNextEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L

/**
 * Convenience property to query if the [PlaybackStateCompat.actions] contains [PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS].
 */
val PlaybackStateCompat.isSkipToPreviousEnabled: Boolean
    get() = (actions and PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L

/**
 * Convenience property to simplify finding the current position of the playback.
 */
val PlaybackStateCompat.currentPlaybackPosition: Long
    get() {
        // Only PLAYING extrapolates. BUFFERING counts as playing in isPlaying, yet here it returns
        // the stored position, because playback does not advance while buffering.
        return if (state == PlaybackStateCompat.STATE_PLAYING) {
            val timeDelta = SystemClock.elapsedRealtime() - lastPositionUpdateTime

            // Example: position 10000 ms updated 1500 ms ago gives 11500 at speed 1.0 and 13000 at
            // speed 2.0. The fractional part is dropped by toLong.
            val curPosition = position + (timeDelta * playbackSpeed)
            curPosition.toLong()
        } else {
            position
        }
    }
