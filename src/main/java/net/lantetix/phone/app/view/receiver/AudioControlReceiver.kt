/*
 * Turns media-button broadcasts into commands for AudioService. Play and pause pass through, and
 * the skip keys become rewind and fast-forward. Each one is sent as a new key-down event inside a
 * start-service intent that carries the same media-button action.
 */
package net.lantetix.phone.app.view.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.module.audio.AudioService

class AudioControlReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_MEDIA_BUTTON == intent?.action && context != null) {

            // A missing extra leaves keyCode null, which the mapping below drops.
            val keyCode = intent?.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)?.keyCode

            // Only these four keys are forwarded; any other key code is dropped.
            // Seek keys become rewind / fast-forward, which the media session turns into seeks
            // within the current audio.
            val sessionKeyCode = when (keyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY -> KeyEvent.KEYCODE_MEDIA_PLAY
                KeyEvent.KEYCODE_MEDIA_PAUSE -> KeyEvent.KEYCODE_MEDIA_PAUSE
                KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> KeyEvent.KEYCODE_MEDIA_REWIND
                KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                else -> return
            }
            val serviceIntent = Intent(context, AudioService::class.java)
                .setAction(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, sessionKeyCode))
            try {
                context.startService(serviceIntent)
            } catch (e: IllegalStateException) {
                EtLog.e("AudioControlReceiver", e, "[onReceive] key: $keyCode")
            }
        }
    }
}
