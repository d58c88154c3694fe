/*
 * Maps font scale steps to content font sizes, 18 plus 4 per step, and back, and sends a size to a
 * WebView page.
 */
package net.lantetix.phone.helper;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import net.lantetix.phone.common.etprovider.EtProvider;
import net.lantetix.phone.kotlin.extension.WebViewExtensionsKt;

public class WebHelper {
    /**
     * Clamped to steps 0 to 3; between them integer division rounds down, so 24 gives (24-18)/4 =
     * 1 and 26 gives 2.
     */
    public static int convertToFontScale(int fontSize) {
        if (fontSize <= 18)
            return 0;
        else if (fontSize >= 30)
            return 3;
        else
            return (fontSize - 18) / 4;
    }

    public static int getContentFontSize() {
        return 18 + (EtProvider.INSTANCE.getPreference().app().getFontSizeScale() * 4);
    }

    public static void updateFontSize(@NonNull WebView webView, int fontSize) {
        // Calls the page's setFontSize JavaScript function with the size.
        WebViewExtensionsKt.callJavascript(webView, "setFontSize", fontSize);
    }
}
