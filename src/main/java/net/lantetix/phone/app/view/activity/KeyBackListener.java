package net.lantetix.phone.app.view.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import net.lantetix.phone.app.view.fragment.web.FansWebViewFragment;
import net.lantetix.phone.app.view.fragment.web.WebBackRunnable;
import net.lantetix.phone.app.view.fragment.web.WebViewFragmentBase;


/**
 * Back key handler whose obj type is fixed by id: 0 needs a WebView, 1 a FansWebViewFragment, and
 * any other id a WebViewFragmentBase. A mismatched obj throws ClassCastException on the first key.
 */
public final class KeyBackListener
implements View.OnKeyListener {
    public final int id;
    public final Object obj;

    public KeyBackListener(Object object, int id) {
        this.id = id;
        this.obj = object;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (this.id) {
            default: {
                WebViewFragmentBase base = (WebViewFragmentBase) this.obj;
                // Key code 4 is KEYCODE_BACK and action 0 is ACTION_DOWN. Only the down event can
                // be consumed; the matching up event returns false.
                if (keyCode == 4 && keyEvent.getAction() == 0) {
                    WebView webView = base.mainView;
                    if (webView != null && webView.canGoBack()) {
                        Looper looper = Looper.getMainLooper();
                        // Back navigation is posted to the main looper, so it runs after this key
                        // dispatch returns. True is returned only when a step back was scheduled,
                        // which leaves other back presses to the host.
                        new Handler(looper).post(new WebBackRunnable(base, 1));
                        handled = true;
                    }
                }
                return handled;
            }
            case 1: {
                FansWebViewFragment fragment = (FansWebViewFragment) this.obj;
                if (keyCode == 4 && keyEvent.getAction() == 0) {
                    // Consumes every back press here, whether or not the page can go back.
                    fragment.handleBack();
                    handled = true;
                }
                return handled;
            }
            case 0: {
                WebView webView = (WebView) this.obj;
                if (keyCode == 4 && keyEvent.getAction() == 0 && webView.canGoBack()) {
                    Looper looper = Looper.getMainLooper();
                    new Handler(looper).post(webView::goBack);
                    handled = true;
                }
                return handled;
            }
        }
    }
}
