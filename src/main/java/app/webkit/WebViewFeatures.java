/*
 * Holds the feature names reported by the WebView glue factory, copied into a HashSet once at
 * class load for fast contains checks.
 */
package app.webkit;

import androidx.webkit.internal.WebViewGlueCommunicator;

import java.util.Arrays;
import java.util.HashSet;

public abstract class WebViewFeatures {
    public static final HashSet FEATURES;

    static {
        FEATURES = new HashSet(Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()));
    }
}
