/*
 * Relays MediaControllerCompat callbacks into the AudioServiceConnection, and every callback logs
 * through the connection's logger. Playback state and metadata changes are also published into the
 * connection's playbackState and nowPlaying LiveData, and a new media id is reported through
 * hitPvMediaOrToneChanged. Session destruction is passed on as onConnectionSuspended to the
 * connection's media browser callback.
 */
package app.audio.mediasession;

import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import net.lantetix.module.utils.delegates.EtLogDelegate;
import net.lantetix.phone.kotlin.extension.LiveDataExtensionsKt;
import net.lantetix.phone.module.audio.AudioServiceConnection;
import net.lantetix.phone.module.audio.AudioServiceConnectionKt;

import text.ToStringHelper;

public final class MediaControllerCallback extends MediaControllerCompat.Callback {
    public final AudioServiceConnection connection;

    public MediaControllerCallback(AudioServiceConnection audioServiceConnection) {
        this.connection = audioServiceConnection;
    }

    @Override
    public final void onPlaybackStateChanged(PlaybackStateCompat playbackStateCompat) {
        EtLogDelegate.IFixedTagLog logger = this.connection.getLog();
        StringBuilder logLine = new StringBuilder().append("[onPlaybackStateChanged] state: ");
        logger.d(new StringBuilder().append(logLine.append(playbackStateCompat).toString()).toString());
        MutableLiveData playbackState = this.connection.getPlaybackState();
        // A null state is replaced with EMPTY_PLAYBACK_STATE, so playbackState receives a
        // placeholder instead of null.
        if (playbackStateCompat == null) {
            playbackStateCompat = AudioServiceConnectionKt.getEMPTY_PLAYBACK_STATE();
        }
        LiveDataExtensionsKt.setOrPostValue(playbackState, playbackStateCompat);
    }

    @Override
    public final void onSessionDestroyed() {
        this.connection.getLog().d("[onSessionDestroyed]");
        // A destroyed session is handled the same way as a suspended browser connection, through
        // the callback object held by the connection.
        this.connection.getMediaBrowserConnectionCallback().getValue().onConnectionSuspended();
    }

    @Override
    public final void onSessionEvent(String event, Bundle bundle) {
        this.connection.getLog().d(ToStringHelper.concat("[onSessionEvent] event: ", event));
    }

    @Override
    public final void onQueueChanged(List list) {
        this.connection.getLog().d("[onQueueChanged] queue: " + list);
    }

    @Override
    public final void onMetadataChanged(MediaMetadataCompat mediaMetadataCompat) {
        String mediaId;
        // Null metadata yields a null media id and a null title in the log line rather than an
        // exception.
        if (mediaMetadataCompat != null) {
            mediaId = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID);
        } else {
            mediaId = null;
        }
        EtLogDelegate.IFixedTagLog logger = this.connection.getLog();
        StringBuilder logLine = new StringBuilder().append("[onMetadataChanged] id: ").append(mediaId).append(", title: ");
        MediaDescriptionCompat description = mediaMetadataCompat != null ? mediaMetadataCompat.getDescription() : null;
        logger.d(logLine.append(description != null ? description.getTitle() : null).toString());
        MutableLiveData nowPlaying = this.connection.getNowPlaying();
        // Metadata with no media id, including null metadata, is published as NOTHING_PLAYING and
        // triggers no hit. For example, metadata with id x first calls hitPvMediaOrToneChanged
        // with x and then publishes that metadata.
        MediaMetadataCompat published = mediaId == null ? AudioServiceConnectionKt.getNOTHING_PLAYING() : mediaMetadataCompat;
        if (mediaId != null) {
            this.connection.hitPvMediaOrToneChanged(mediaId);
        }
        LiveDataExtensionsKt.setOrPostValue(nowPlaying, published);
    }
}
