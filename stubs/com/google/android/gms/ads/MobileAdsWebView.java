// Stand-in for Google Mobile Ads' MobileAds.registerWebView(WebView) (added after 19.0.1, the newest GMA served here,
// whose MobileAds class has no such member): keeps the web views registered for in-app ad monetisation.
package com.google.android.gms.ads;

import android.webkit.WebView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class MobileAdsWebView {

    private static final Set<WebView> registered = Collections.newSetFromMap(new WeakHashMap<WebView, Boolean>());

    private MobileAdsWebView() {
    }

    public static void registerWebView(WebView webView) {
        synchronized (registered) {
            registered.add(webView);
        }
    }
}
