/*
 * Runnable that calls one request on a web bridge JsCallback by index: 0 onRequestPetMemberInfo, 1
 * onRequestMemberInfo, and any other index onCloseWebView. The callback is held directly and not
 * null-checked, so the constructor must be given a non-null one.
 */
package net.lantetix.phone.module.web;

public final class WebJsCallbackRunnable implements Runnable {
  public final WebJsBridgeImpl.JsCallback          callback;
  public final int                        index;

  public WebJsCallbackRunnable(WebJsBridgeImpl.JsCallback callback, int index) {
    this.index = index;
    this.callback = callback;
  }

  @Override
  public final void run() {
    switch (this.index) {
      case 0: {
        callback.onRequestPetMemberInfo();
        return;
      }
      case 1: {
        callback.onRequestMemberInfo();
        return;
      }
      default: {
        callback.onCloseWebView();
        return;
      }
    }
  }
}
