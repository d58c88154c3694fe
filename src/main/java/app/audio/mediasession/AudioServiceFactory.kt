/*
 * Builds one of four objects for an AudioService, chosen by the integer given at construction, and
 * any id other than 0, 1 or 2 yields a new ExoPlayer.
 */
package app.audio.mediasession

import com.google.android.exoplayer2.ExoPlayer
import net.lantetix.phone.module.audio.AudioPvManager
import net.lantetix.phone.module.audio.AudioService
import net.lantetix.phone.module.audio.AutoMediaCustomAction
import org.koin.core.parameter.parametersOf

internal class AudioServiceFactory(
    private val service: AudioService,
    private val factoryId: Int
) : () -> Any? {

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun invoke(): Any? = when (factoryId) {
        // Id 0 wraps the service scope as Koin parameters rather than building a component.
        0 -> parametersOf(service.scope)
        1 -> AutoMediaCustomAction(service)
        2 -> AudioPvManager(service.scope)
        else -> ExoPlayer.Builder(service)
            .setAudioAttributes(service.audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .build()
            .apply { addListener(service.playerListener) }
    }
}
