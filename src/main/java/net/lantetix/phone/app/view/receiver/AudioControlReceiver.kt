package net.lantetix.phone.app.view.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import net.lantetix.phone.app.view.service.AudioService
import net.lantetix.phone.utils.AudioActions

class AudioControlReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_MEDIA_BUTTON == intent?.action && context != null) {

            // Null when the intent has no KeyEvent extra, in which case no branch matches.
            val keyCode = intent?.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)?.keyCode

            // Only these four keys are forwarded; any other key code is dropped.
            when (keyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    AudioService.sendIntent(
                        context,
                        AudioActions.ACTION_AUDIO_PLAY
                    )
                }

                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    AudioService.sendIntent(
                        context,
                        AudioActions.ACTION_AUDIO_PAUSE
                    )
                }

                // Skip keys seek within the current audio rather than changing track.
                KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> {
                    AudioService.sendIntent(
                        context,
                        AudioActions.ACTION_AUDIO_SEEK_BACKWARD
                    )
                }

                KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> {
                    AudioService.sendIntent(
                        context,
                        AudioActions.ACTION_AUDIO_SEEK_FORWARD
                    )
                }
            }
        }
    }
}
