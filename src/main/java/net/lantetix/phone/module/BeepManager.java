/*
 * Plays short beeps from raw resources with MediaPlayer, plus optional 200 ms vibrations. Each
 * player it creates stays in a list until releasePlayers stops and frees them all, or until a
 * failed load removes it again. The beepEnabled flag is only stored and reported; playBeepSound
 * itself does not check it.
 */
package net.lantetix.phone.module;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import androidx.annotation.RawRes;

import app.callbacks.BeepCompletionListener;
import app.callbacks.BeepErrorListener;

import java.io.IOException;
import java.util.ArrayList;

/**
 * BeepManager - Beep 播放器
 */
public class BeepManager implements IBeepManager {
    public final String tag = "BeepManager";

    public final Context context;
    public boolean beepEnabled = true;
    public boolean vibrateEnabled = false;
    public final ArrayList<MediaPlayer> players = new ArrayList<>(1);



    /**
     * Volume keys are routed to the music stream the beeps play on, and only the application
     * context is kept, so the activity itself is not held.
     */
    public BeepManager(Activity activity) {
        // 音量鍵調整音樂串流
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // 暫存 context
        context = activity.getApplicationContext();
    }

    // region: [ IBeepManager Implementation ]
    @Override
    public boolean isBeepEnabled() {
        return beepEnabled;
    }

    @Override
    public boolean isVibrateEnabled() {
        return vibrateEnabled;
    }

    @Override
    public MediaPlayer playBeepSound(@RawRes int beepResId) {
        final MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(new BeepCompletionListener(this));
        player.setOnErrorListener(new BeepErrorListener(this));
        // Added before loading so the IOException path below can take it out again.
        players.add(player);

        try {
            final AssetFileDescriptor file = context.getResources().openRawResourceFd(beepResId);
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            } finally {
                // The descriptor may be closed as soon as setDataSource returns.
                file.close();
            }

            // 以 player.setVolume() 調低提示音音量
            float beepVolume = 0.10f;
            // 0.10 scales both channels relative to the music stream volume.
            player.setVolume(beepVolume, beepVolume);
            // prepare blocks until the player is ready, so loading runs on the caller's thread.
            player.prepare();
            player.start();
            return player;
        } catch (IOException ioException) {
            players.remove(player);
            player.release();
            // A load failure gives the caller null, which it must check for.
            return null;
        }
    }

    @Override
    synchronized public void playVibrate() {
        if (!vibrateEnabled)
            return;

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void releasePlayers() {
        // Each player is stopped and released, then the list is emptied so new players start from
        // a clean list.
        for (MediaPlayer player : players) {
            player.stop();
            player.release();
        }
        players.clear();
    }

    @Override
    public void setBeepEnabled(boolean enable) {
        beepEnabled = enable;
    }

    @Override
    public void setVibrateEnabled(boolean enable) {
        vibrateEnabled = enable;
    }
    // endregion
}
