/*
 * WebViewClient for pop-up windows that UriChromeClient opens without the Facebook limit; it sends
 * closing and URL overrides back through that chrome client.
 */
package net.lantetix.phone.module.web;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Pop WebViewClient used to close the poped webView
 */

public final class PopWebViewClient extends EtWebViewClient {
    public final UriChromeClient uriClient;

    @Override
    public final void closeWebView(WebView view,String url) {
        // Closing goes through the chrome client, which removes and destroys the top pop view and
        // brings back its opener, if there is one.
        uriClient.onCloseWindow(view);
    }

    public PopWebViewClient(UriChromeClient uriClient, Activity activity) {
        super(activity);
        this.uriClient = uriClient;
    }

    @Override
    public final void handleShouldOverrideUrlLoading(final Activity activity, final OverrideUrlResult result, final WebView view, final String url) {
        if (null != uriClient.callback) {
            final boolean succeed = uriClient.callback.handleShouldOverrideUrlLoading(view, url);
            // If the callback handles the URL, the blank pop page is kept open. If not, the pop
            // view is closed and the failure is reported for that URL.
            if (succeed) {
                if (result != null) {
                    result.setShouldCloseBlankPage(false);
                }
                return;
            }
            uriClient.onCloseWindow(view);
            uriClient.callback.failedToCreateWindow(url);

        } else {
            // With no callback set, the base EtWebViewClient override handling applies.
            super.handleShouldOverrideUrlLoading(activity, result, view, url);
        }
    }
}
