/*
 * Handles MediaPlayer errors during beep playback by stopping and releasing the failed player.
 */
package app.callbacks;

import android.media.MediaPlayer;

import net.lantetix.phone.module.BeepManager;

public final class BeepErrorListener implements MediaPlayer.OnErrorListener {

    public final BeepManager beepManager;

    public BeepErrorListener(BeepManager beepManager) {
        this.beepManager = beepManager;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        String tag = this.beepManager.tag;
        mediaPlayer.stop();
        mediaPlayer.release();
        // Returning true marks the error as handled, so Android does not go on to call the
        // player's completion listener.
        return true;
    }
}
