/*
 * A Function0 that defers a call to one of the two static methods on NaviView$setUpWebSettings$2,
 * passing the stored owner, WebView and file name. Mode 0 calls b and any other mode calls a; that
 * method's return value becomes the result of invoke.
 */
package net.lantetix.phone.widget;

import android.webkit.WebView;

import kotlin.jvm.functions.Function0;

/**
 * Title: WebSettingsInvoker
 * <p/>
 * Description: 設定Web Layout專用invoker
 */
public final class WebSettingsInvoker implements Function0 {

    public final int mode; // 0 與其他值呼叫不同的處理
    public final NaviView$setUpWebSettings$2 owner;
    public final WebView webView;
    public final String fileName;

    public WebSettingsInvoker(NaviView$setUpWebSettings$2 owner, WebView webView, String fileName, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.webView = webView;
        this.fileName = fileName;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                return NaviView$setUpWebSettings$2.b(owner, webView, fileName);
            default:
                return NaviView$setUpWebSettings$2.a(owner, webView, fileName);
        }
    }

}
