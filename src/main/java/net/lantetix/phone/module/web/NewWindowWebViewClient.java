package net.lantetix.phone.module.web;

import android.app.Activity;
import android.webkit.WebView;

/**
 * WebViewClient for pop-up windows that UriChromeClient opens when limitFbWindow is on.
 * handleLanteTixNews and handleHttpScheme both forward to the chrome client's
 * callback.handleAnchorAction, returning false when no callback is set. In the override step,
 * Facebook URLs get the base EtWebViewClient handling. Any other URL closes the top pop view
 * through onCloseWindow and is reported to failedToCreateWindow.
 */
public final class NewWindowWebViewClient extends EtWebViewClient {
    public final UriChromeClient uriClient;

    public NewWindowWebViewClient(UriChromeClient uriClient, Activity activity) {
    super(activity);
    this.uriClient = uriClient;
  }

    @Override
    public final boolean handleLanteTixNews(WebView view, String url) {
        if (null == uriClient.callback) {
            return false;
        }
        return uriClient.callback.handleAnchorAction(view, url);
    }

    @Override
    public final boolean handleHttpScheme(WebView view, String url) {
        if (null == uriClient.callback) {
            return false;
        }
        return uriClient.callback.handleAnchorAction(view, url);
    }
    
  @Override
    public final void handleShouldOverrideUrlLoading(final Activity activity, final OverrideUrlResult result, final WebView view, final String url) {
        if (UriChromeClient.isFacebookUrl(url)) {
            super.handleShouldOverrideUrlLoading(activity, result, view, url);
        } else {
            uriClient.onCloseWindow(view);
            if (null != uriClient.callback) {
                uriClient.callback.failedToCreateWindow(url);
            }
        }
    }

}
