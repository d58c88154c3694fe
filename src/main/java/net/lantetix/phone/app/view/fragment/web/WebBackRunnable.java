/*
 * Runs one of two back actions for a web fragment, chosen by index. Index 0 hands a back press to
 * the host activity's action bar, and any other index steps the fragment's WebView back one page.
 */
package net.lantetix.phone.app.view.fragment.web;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import net.lantetix.phone.widget.interfaces.IActivityListenerGetter;

public final class WebBackRunnable implements Runnable {

    public final int index;

    public final WebViewFragmentBase fragment;

    public WebBackRunnable(WebViewFragmentBase fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                // The host activity must implement IActivityListenerGetter. A detached fragment
                // has no activity, so nothing happens.
                FragmentActivity it = fragment.getActivity();
                if (it != null) {
                    ((IActivityListenerGetter) it).getIActionBar().onBackPressed();
                }
                return;
            default:
                // A null mainView makes this path a no-op.
                WebView webView = fragment.mainView;
                if (webView != null) {
                    webView.goBack();
                }
        }
    }
}
