/*
 * Creates one WebkitToCompatConverter at class load, wrapping the converter object supplied by the
 * WebView glue factory, and shares it through converter.
 */
package app.webkit;

import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebkitToCompatConverter;

public abstract class WebkitToCompatConverterHolder {
    public static final WebkitToCompatConverter converter = new WebkitToCompatConverter(WebViewGlueCommunicator.getFactory().getWebkitToCompatConverter());
}
