/*
 * Contract for the beep player: on/off flags for beep and vibration, playing a raw-resource beep
 * that returns its MediaPlayer, vibrating, and releasing players.
 */
package net.lantetix.phone.module;

import android.media.MediaPlayer;

import androidx.annotation.RawRes;

public interface IBeepManager {
    boolean isBeepEnabled();
    boolean isVibrateEnabled();

    MediaPlayer playBeepSound(@RawRes int beepResId);
    void playVibrate();
    void releasePlayers();

    void setBeepEnabled(boolean beepEnable);
    void setVibrateEnabled(boolean vibrateEnable);
}
