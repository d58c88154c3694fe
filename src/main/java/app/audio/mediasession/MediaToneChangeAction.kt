/*
 * Reports a view through hitPvApiModel when the media id differs from the one stored in
 * pendingPosition, storing the new id with the current tone.
 */
package app.audio.mediasession

import kotlinx.coroutines.flow.first
import net.lantetix.phone.module.audio.AudioServiceConnection
import net.lantetix.phone.utils.AndroidAutoUtils

/** Reports an audio page view when the playing media changes; skipped while Android Auto is connected. */
inline class MediaToneChangeAction(
    private val connection: AudioServiceConnection
) {
    suspend fun run(newMediaId: Long, mediaTag: String) = connection.run {
        val (pvMediaId, pvTone) = pendingPosition
        val newTone = voiceNewsSettings.value.getAudioTone().first()

        // A tone change under the same media id returns here without reporting.
        if (newMediaId == pvMediaId) return@run

        log.d("[hitPvMediaOrToneChanged] id=$pvMediaId to $mediaTag, tone=$pvTone to $newTone")

        // This is stored before the Android Auto check, so media started while connected is never
        // reported later.
        pendingPosition = newMediaId to newTone
        if (AndroidAutoUtils.isConnected?.value == true) return@run

        // Tones 0 and 2 report male, 1 and 3 report female, and any other value only logs.
        when (newTone) {
            0 -> hitPvApiModel.value.hitAudioMale()
            1 -> hitPvApiModel.value.hitAudioFemale()
            2 -> hitPvApiModel.value.hitAudioMale()
            3 -> hitPvApiModel.value.hitAudioFemale()
            else -> log.w("[hitPvMediaOrToneChanged] unknown tone $newTone")
        }
    }
}
