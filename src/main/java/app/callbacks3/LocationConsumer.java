/*
 * Passes each received Location to the wrapped LocationUpdateHandler, then clears every pending
 * callback and message on the optional handler.
 */
package app.callbacks3;

import android.location.Location;
import android.os.Handler;

import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;

import app.rx.LocationUpdateHandler;

public final class LocationConsumer implements Consumer {

    public final Function1 callback;

    public final Handler handler;

    public LocationConsumer(LocationUpdateHandler locationUpdateHandler, Handler handler) {
        this.callback = locationUpdateHandler;
        this.handler = handler;
    }

    @Override
    public final void accept(Object value) {
        Location location = (Location) value;
        this.callback.invoke(location);
        Handler handler = this.handler;
        if (handler != null) {
            // A null token removes all of the handler's callbacks and messages, not only those
            // posted for this update.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
