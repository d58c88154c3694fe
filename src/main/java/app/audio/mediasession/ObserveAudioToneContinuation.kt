/*
 * Suspends collecting the audio tone flow, requested with true, into AudioServiceCollector with id
 * 1.
 */
package app.audio.mediasession

import net.lantetix.phone.module.audio.AudioService

internal suspend fun observeAudioTone(service: AudioService) {
    service.voiceNewsSettings.getAudioTone(true).collect(
        AudioServiceCollector(
            service,
            1
        )
    )
}
