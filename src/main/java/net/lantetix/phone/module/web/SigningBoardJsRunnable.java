/*
 * Runnable for the signing-board bridge. Index 0 runs bridge.backCallback as JavaScript in
 * bridge.webView. Any other index calls onCloseWebView on the bridge's current jsCallback, if one
 * is set.
 */
package net.lantetix.phone.module.web;

import net.lantetix.phone.kotlin.extension.WebViewExtensionsKt;

public final class SigningBoardJsRunnable implements Runnable {
  public final int                        index;
  public final SigningBoardJsBridgeImpl   bridge;

  public SigningBoardJsRunnable(SigningBoardJsBridgeImpl bridge, int index) {
    this.index = index;
    this.bridge = bridge;
  }

  @Override
  public final void run() {
    switch (this.index) {
      case 0: {
        WebViewExtensionsKt.callJavascript(bridge.webView, bridge.backCallback);
        return;
      }
      default: {
        final SigningBoardJsBridgeImpl.JsCallback callback = (bridge.jsCallback);
        if (callback != null) callback.onCloseWebView();
        return;
      }
    }
  }
}
