/*
 * Runnable that hands one string to the general web bridge's current JsCallback, chosen by index:
 * 0 clipboard, 1 onTitleLoaded, and any other index share. Unlike SigningBoardJsCallbackRunnable,
 * share is the fallback here. A null callback is skipped, and a null value is passed as "".
 */
package net.lantetix.phone.module.web;

public final class WebJsBridgeRunnable implements Runnable {
  public final int                        index;
  public final String                     value;
  public final WebJsBridgeImpl            bridge;

  public WebJsBridgeRunnable(WebJsBridgeImpl bridge, String value, int index) {
    this.index = index;
    this.bridge = bridge;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (this.index) {
      case 0: {
        final WebJsBridgeImpl.JsCallback callback = (bridge.jsCallback);
        if (callback != null) callback.clipboard(this.value != null ? this.value : "");
        return;
      }
      case 1: {
        final WebJsBridgeImpl.JsCallback callback = (bridge.jsCallback);
        if (callback != null) callback.onTitleLoaded(this.value != null ? this.value : "");
        return;
      }
      default: {
        final WebJsBridgeImpl.JsCallback callback = (bridge.jsCallback);
        if (callback != null) callback.share(this.value != null ? this.value : "");
      }
    }
  }
}
