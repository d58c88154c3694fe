/*
 * A Runnable that passes the same wrapped AudioPlayerWrapper to tickPlaybackPosition each time it
 * runs.
 */
package app.callbacks3;

import net.lantetix.phone.utils.AudioPlayerWrapper;

public final class AudioPlayerRunnable implements Runnable {

    public final AudioPlayerWrapper player;

    public final int kind;

    public AudioPlayerRunnable(AudioPlayerWrapper audioPlayerWrapper, int kind) {
        this.kind = kind;
        this.player = audioPlayerWrapper;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        AudioPlayerWrapper.tickPlaybackPosition(this.player);
    }
}
