/*
 * Marks ad items with negative media ids and subscribes listeners to media-prepare events inside a
 * lifecycle's coroutine scope.
 */
package net.lantetix.phone.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.launch

object AudioUtil {

    fun isAdMediaId(mediaIdLong: Long): Boolean {
        return mediaIdLong < 0L
    }

    fun isAdMediaId(mediaId: String): Boolean {
        // Non-numeric ids such as "abc" are never ads, while "-42" is an ad.
        return mediaId.toLongOrNull()?.run(AudioUtil::isAdMediaId) ?: false
    }

    fun createAdMediaId(mediaIdLong: Long): String {
        // Negates the id, so 42 becomes "-42".
        return (mediaIdLong * -1L).toString()
    }

    fun observeMediaPlaying(lifecycle: Lifecycle, listener: IAudioMediaPrepareListener) {
        lifecycle.coroutineScope.launch { AudioPrepareEventSubscriber(listener).subscribe() }
    }

    interface IAudioMediaPrepareListener {
        fun onPreparing()
    }
}
