/*
 * Cleans up a MediaPlayer once playback finishes. It stops and releases the player, then drops it
 * from the BeepManager's players collection so finished players are not kept.
 */
package app.callbacks;

import android.media.MediaPlayer;

import net.lantetix.phone.module.BeepManager;

public final class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    public final BeepManager beepManager;

    public BeepCompletionListener(BeepManager beepManager) {
        this.beepManager = beepManager;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.stop();
        mediaPlayer.release();
        this.beepManager.players.remove(mediaPlayer);
    }
}
