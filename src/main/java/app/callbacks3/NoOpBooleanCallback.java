/*
 * A ValueCallback whose onReceiveValue accepts any object, null included, and has no effect.
 */
package app.callbacks3;

import android.webkit.ValueCallback;

// Ignores the received value.
public final class NoOpBooleanCallback implements ValueCallback {

    @Override
    public final void onReceiveValue(Object obj) {
    }
}
