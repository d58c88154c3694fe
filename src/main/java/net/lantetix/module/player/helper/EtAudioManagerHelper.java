/*
 * Wraps the system AudioManager to read the maximum and current volume of the media stream and to
 * set it, always on STREAM_MUSIC.
 */
package net.lantetix.module.player.helper;

import android.content.Context;
import android.media.AudioManager;

/**
 * 讀取與設定媒體音量（STREAM_MUSIC）
 */
public class EtAudioManagerHelper {

    private final AudioManager audioManager;

    public EtAudioManagerHelper(Context context) {
        // The application context keeps the helper from holding a reference to an Activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getStreamMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getStreamVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setStreamVolumeValue(int volume) {
        // Flags of 0 change the volume without showing the system volume UI or playing a sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
