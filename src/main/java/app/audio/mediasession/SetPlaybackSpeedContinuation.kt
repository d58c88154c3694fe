/*
 * Suspends while voiceNewsSettings stores the given playback speed.
 */
package app.audio.mediasession

import net.lantetix.phone.module.audio.AudioService

internal suspend fun setSpeed(service: AudioService, speed: Float) {
    service.voiceNewsSettings.setPlaybackSpeed(speed)
}
