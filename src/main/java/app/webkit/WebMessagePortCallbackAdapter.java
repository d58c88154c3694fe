/*
 * Passes each framework port message on to a WebMessageCallbackCompat, after wrapping the port in
 * a WebMessagePortImpl and converting the message to its compat form.
 */
package app.webkit;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.internal.WebMessagePortImpl;

public final class WebMessagePortCallbackAdapter extends WebMessagePort.WebMessageCallback {
    public final WebMessagePortCompat.WebMessageCallbackCompat callback;

    public WebMessagePortCallbackAdapter(WebMessagePortCompat.WebMessageCallbackCompat callback) {
        this.callback = callback;
    }

    @Override
    public final void onMessage(WebMessagePort port, WebMessage message) {
        // Builds a new WebMessagePortImpl per message, so wrapper identity differs between calls
        // even for the same port.
        this.callback.onMessage(new WebMessagePortImpl(port), WebMessagePortImpl.frameworkMessageToCompat(message));
    }
}
