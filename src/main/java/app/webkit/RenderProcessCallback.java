/*
 * Runnable that delivers one render-process state change to a WebViewRenderProcessClient, passing
 * along the stored WebView and render process; kind picks which callback fires.
 */
package app.webkit;

import android.webkit.WebView;

import androidx.webkit.WebViewRenderProcess;
import androidx.webkit.WebViewRenderProcessClient;
import androidx.webkit.internal.WebViewRenderProcessImpl;

public final class RenderProcessCallback implements Runnable {
    public final WebViewRenderProcessClient client;
    public final WebView webView;
    public final WebViewRenderProcess renderProcess;
    public final int kind;

    /**
     * Takes the Impl type, but the field keeps it only as the WebViewRenderProcess interface.
     */
    public RenderProcessCallback(WebViewRenderProcessClient webViewRenderProcessClient, WebView webView, WebViewRenderProcessImpl webViewRenderProcess, int kind) {
        this.kind = kind;
        this.client = webViewRenderProcessClient;
        this.webView = webView;
        this.renderProcess = webViewRenderProcess;
    }

    @Override
    public final void run() {
        // Only kind 0 reports unresponsive; every other value, including 1 or a negative number,
        // reports responsive.
        switch (kind) {
            case 0:
                client.onRenderProcessUnresponsive(this.webView, this.renderProcess);
                return;
            default:
                client.onRenderProcessResponsive(this.webView, this.renderProcess);
                return;
        }
    }
}
