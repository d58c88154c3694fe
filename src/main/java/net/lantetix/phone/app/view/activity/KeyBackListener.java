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
 * Back key handler whose target type is fixed by id: 0 needs a WebView, 1 a FansWebViewFragment, and
 * any other id a WebViewFragmentBase. A mismatched target throws ClassCastException on the first key.
 */
public final class KeyBackListener
implements View.OnKeyListener {
    public final int id;
    public final Object target;

    public KeyBackListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (this.id) {
            default: {
                WebViewFragmentBase base = (WebViewFragmentBase) this.target;
                // Only the down event can be consumed; the matching up event returns false.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = base.mainView;
                    if (webView != null && webView.canGoBack()) {
                        // Back navigation is posted to the main looper, so it runs after this key
                        // dispatch returns. True is returned only when a step back was scheduled,
                        // which leaves other back presses to the host.
                        new Handler(Looper.getMainLooper()).post(new WebBackRunnable(base, 1));
                        handled = true;
                    }
                }
                return handled;
            }
            case 1: {
                FansWebViewFragment fragment = (FansWebViewFragment) this.target;
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    // Consumes every back press here, whether or not the page can go back.
                    fragment.handleBack();
                    handled = true;
                }
                return handled;
            }
            case 0: {
                WebView webView = (WebView) this.target;
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
                    new Handler(Looper.getMainLooper()).post(webView::goBack);
                    handled = true;
                }
                return handled;
            }
        }
    }
}
