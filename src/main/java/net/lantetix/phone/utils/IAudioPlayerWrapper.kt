/*
 * Declares the audio player controls callers use: activation, a connection check, preparing,
 * setting a playlist with a media ID and play flag, pausing, and a floating button.
 */
package net.lantetix.phone.utils

import net.lantetix.phone.app.model.repository.MediaBean
import org.koin.core.component.KoinComponent

interface IAudioPlayerWrapper: KoinComponent {

    fun setActivated(isActivated: Boolean)

    fun isAudioConnectionConnected(): Boolean

    fun onMediaPreparing()

    fun setPlaylist(mediaId: String, playlist: List<MediaBean>, isPlaying: Boolean)

    fun pauseMedia()

    fun showFloatingButton()
}
