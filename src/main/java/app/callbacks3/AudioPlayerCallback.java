/*
 * Adapts AudioPlayerWrapper's two change handlers to one Kotlin Function1. Kind 0 treats the
 * argument as a PlaybackStateCompat for onPlaybackStateChanged. Any other kind treats it as
 * MediaMetadataCompat for onMediaMetadataChanged. The handler's result is returned.
 */
package app.callbacks3;

import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import kotlin.jvm.functions.Function1;

import net.lantetix.phone.utils.AudioPlayerWrapper;

public final class AudioPlayerCallback implements Function1 {

    public final AudioPlayerWrapper player;

    public final int kind;

    public AudioPlayerCallback(AudioPlayerWrapper audioPlayerWrapper, int kind) {
        this.kind = kind;
        this.player = audioPlayerWrapper;
    }

    @Override
    public final Object invoke(Object value) {
        AudioPlayerWrapper audioPlayerWrapper = this.player;
        switch (this.kind) {
            case 0:
                // A value of the other type fails here with ClassCastException, so each instance
                // may only receive updates of its own kind.
                PlaybackStateCompat playbackStateCompat = (PlaybackStateCompat) value;
                return AudioPlayerWrapper.onPlaybackStateChanged(audioPlayerWrapper, playbackStateCompat);
            default:
                MediaMetadataCompat mediaMetadataCompat = (MediaMetadataCompat) value;
                return AudioPlayerWrapper.onMediaMetadataChanged(audioPlayerWrapper, mediaMetadataCompat);
        }
    }
}
