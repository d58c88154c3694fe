/*
 * Exposes a service's media session and a way to change playback speed.
 */
package net.lantetix.phone.module.audio

import android.support.v4.media.session.MediaSessionCompat

interface IAudioService {
    fun switchSpeedTo(speed: Float)
    val mediaSession: MediaSessionCompat
}
