/*
 * Runnable that hands one string from the signing-board JS bridge to its JsCallback, chosen by
 * index: 0 share, 1 clipboard, and any other index onTitleLoaded. jsCallback is read when run
 * executes, not at construction, so a callback set or cleared in between takes effect. A null
 * callback is skipped, and a null value is passed as "".
 */
package net.lantetix.phone.module.web;

public final class SigningBoardJsCallbackRunnable implements Runnable {
  public final SigningBoardJsBridgeImpl   bridge;
  public final String                     value;
  public final int                        index;

  public SigningBoardJsCallbackRunnable(SigningBoardJsBridgeImpl bridge, String value, int index) {
    this.index = index;
    this.bridge = bridge;
    this.value = value;
  }

  @Override
  public final void run() {
    switch (this.index) {
      case 0: {
        final SigningBoardJsBridgeImpl.JsCallback callback = (bridge.jsCallback);
        if (callback != null) callback.share(this.value != null ? this.value : "");
        return;
      }
      case 1: {
        final SigningBoardJsBridgeImpl.JsCallback callback = (bridge.jsCallback);
        if (callback != null) callback.clipboard(this.value != null ? this.value : "");
        return;
      }
      default: {
        final SigningBoardJsBridgeImpl.JsCallback callback = (bridge.jsCallback);
        if (callback != null) callback.onTitleLoaded(this.value != null ? this.value : "");
        return;
      }
    }
  }
}
