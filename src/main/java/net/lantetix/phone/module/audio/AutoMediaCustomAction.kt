/*
 * Adds a speed button to the media session through ExoPlayer's MediaSessionConnector.
 * getCustomAction chooses the icon for the player's current speed. onCustomAction steps the speed
 * 0.6 → 0.7 → 1.0 → 1.25 → 1.5 → 0.6 through IAudioService, then replaces only the speed entry in
 * the session's existing playback state so the button is redrawn. Any speed outside these five
 * shows the 1x icon and goes to 1.0 on the next press.
 */
package net.lantetix.phone.module.audio

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.R

class AutoMediaCustomAction(
    private val audioService: IAudioService
) {

    private val log: EtLogDelegate.IFixedTagLog = EtLog.newInstance("AutoMediaCustomAction")

    //複數倍速
    val speedProvider: MediaSessionConnector.CustomActionProvider =
        object : MediaSessionConnector.CustomActionProvider {
            // Speeds are matched exactly as floats, so 0.8f falls through to the 1x icon.
            override fun getCustomAction(player: Player): PlaybackStateCompat.CustomAction? {
                return PlaybackStateCompat.CustomAction.Builder(
                    "speed_action",
                    "Speed Action",
                    when (player.playbackParameters.speed) {
                        0.6f -> {
                            R.drawable.main_ic_carplay_speed_0_6x
                        }
                        0.7f -> {
                            R.drawable.main_ic_carplay_speed_0_7x
                        }
                        1.0f -> {
                            R.drawable.main_ic_carplay_speed_1x
                        }
                        1.25f -> {
                            R.drawable.main_ic_carplay_speed_1_25x
                        }
                        1.5f -> {
                            R.drawable.main_ic_carplay_speed_1_5x
                        }
                        else -> {
                            R.drawable.main_ic_carplay_speed_1x
                        }
                    }
                ).build()
            }

            override fun onCustomAction(
                player: Player,
                action: String,
                extras: Bundle?
            ) {
                // Actions other than speed_action are only logged.
                log.d("[onCustomAction] action: $action")
                if (action == "speed_action") {
                    // Picks the next step from the speed read before switching; for example, 1.25
                    // goes to 1.5.
                    when (player.playbackParameters.speed) {
                        0.6f -> {
                            audioService.switchSpeedTo(0.7f)
                        }
                        0.7f -> {
                            audioService.switchSpeedTo(1.0f)
                        }
                        1.0f -> {
                            audioService.switchSpeedTo(1.25f)
                        }
                        1.25f -> {
                            audioService.switchSpeedTo(1.5f)
                        }
                        1.5f -> {
                            audioService.switchSpeedTo(0.6f)
                        }
                        else -> {
                            audioService.switchSpeedTo(1.0f)
                        }
                    }

                    // With no current playback state, the speed change still applies but the
                    // button is not rebuilt.
                    audioService.mediaSession.apply {
                        // 要點：僅需要修改 CustomAction 的部分，其他維持原有狀態即可
                        val oldPlaybackState = controller.playbackState ?: return@apply

                        // Rebuilt from the player after the switch, so the icon follows whatever
                        // speed the player reports at this point.
                        val updateSpeedAction: PlaybackStateCompat.CustomAction? =
                            getCustomAction(player)

                        // Finds the speed button by its action string; the current state must
                        // already hold that entry.
                        val speedButtonIdx =
                            oldPlaybackState.customActions.indexOfFirst { it.action == "speed_action" }

                        oldPlaybackState.customActions[speedButtonIdx] = updateSpeedAction
                        // The builder copies everything else from the old state, so position,
                        // state and the other actions stay unchanged.
                        setPlaybackState(
                            PlaybackStateCompat.Builder(oldPlaybackState).build()
                        )
                    }
                }
            }
        }
}
