/*
 * Produces one of two media browser objects on invoke, and the order of the constructor's
 * arguments fixes the kind. Passing the connection first gives kind 0, which builds a new
 * AudioConnectionCallback for that connection and context. Passing the context first gives kind 1,
 * which builds a MediaBrowserCompat aimed at the AudioService component.
 */
package app.audio.mediasession;

import android.content.ComponentName;
import android.content.Context;
import android.support.v4.media.MediaBrowserCompat;

import kotlin.jvm.functions.Function0;

import net.lantetix.phone.module.audio.AudioService;
import net.lantetix.phone.module.audio.AudioServiceConnection;

public final class MediaBrowserFactory implements Function0 {
    public final int kind;
    public final Context context;
    public final AudioServiceConnection connection;

    public MediaBrowserFactory(AudioServiceConnection audioServiceConnection, Context context) {
        this.kind = 0;
        this.connection = audioServiceConnection;
        this.context = context;
    }

    public MediaBrowserFactory(Context context, AudioServiceConnection audioServiceConnection) {
        this.kind = 1;
        this.context = context;
        this.connection = audioServiceConnection;
    }

    @Override
    public final Object invoke() {
        AudioServiceConnection audioServiceConnection = this.connection;
        Context context = this.context;
        switch (this.kind) {
            case 0:
                return new AudioConnectionCallback(audioServiceConnection, context);
            default:
                // The browser takes the callback the connection already exposes through
                // getMediaBrowserConnectionCallback, which must be an AudioConnectionCallback or
                // the cast throws; root hints are null.
                return new MediaBrowserCompat(context, new ComponentName(context, AudioService.class), (AudioConnectionCallback) audioServiceConnection.getMediaBrowserConnectionCallback().getValue(), null);
        }
    }
}
