/*
 * Forwards the framework WebView's visual-state completion to a WebViewCompat callback, passing
 * the request id through unchanged; it holds no other state.
 */
package app.webkit;

import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

public final class VisualStateCallbackAdapter extends WebView.VisualStateCallback {
    public final WebViewCompat.VisualStateCallback callback;

    public VisualStateCallbackAdapter(WebViewCompat.VisualStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(long requestId) {
        this.callback.onComplete(requestId);
    }
}
