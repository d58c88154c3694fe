/*
 * Suspends collecting the repository's playlist flow into AudioServiceCollector with id 0.
 */
package app.audio.mediasession

import net.lantetix.phone.module.audio.AudioService

internal suspend fun observePlaylist(service: AudioService) {
    service.autoAudioRepository.playlistFromParentIdFlow.collect(
        AudioServiceCollector(
            service,
            0
        )
    )
}
