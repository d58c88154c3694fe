package net.lantetix.phone.module.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import net.lantetix.phone.helper.UriHelper;
import net.lantetix.phone.kotlin.extension.DevExtensionsKt;
import net.lantetix.phone.kotlin.extension.WebViewExtensionsKt;
import net.lantetix.phone.utils.EtApiUtils;
import net.lantetix.phone.widget.etview.impl.NestedWebView;

import java.util.ArrayList;

/**
 * Extended WebChromeClient for opening facebook wall window.
 */
public class UriChromeClient extends EtWebChromeClient {
    public static final int defaultOrder = 0;
    /**
     * A negative value appends pop views at the end of the container; otherwise it is the base
     * child index used in onCreateWindow.
     */
    public int popViewLayoutOrder = -1;
    /**
     * Top pop view; it is null after the last one is closed.
     */
    public NestedWebView popView;
    public boolean popViewAdded = false;
    public UriChromeClientCallback callback;
    public boolean limitFbWindow = false;
    public final ViewGroup containerView;
    public final WebViewClient webViewClient;
    /**
     * Pair of (link URL, opener page URL) from the last window created. onCreateWindow refuses an
     * identical pair, and closing clears it so the same link can open again.
     */
    public Pair lastRequest = null;
    /**
     * Pop views under the current one, each the opener of the one above it; closing shows the last.
     */
    private final ArrayList<NestedWebView> openerPopViews = new ArrayList<>();


    public UriChromeClient(Activity activity, ViewGroup containerView) {
        this(activity, containerView, null);
    }

    public UriChromeClient(Activity activity, ViewGroup containerView, WebViewClient webViewClient) {
        super(activity);
        this.containerView = containerView;
        this.webViewClient = webViewClient;
    }

    /**
     * Check whether the specified url is an facebook url.
     *
     * @param url the url to be checked.
     * @return true if specified url is an facebook url.
     */
    public static boolean isFacebookUrl(String url) {
        if (null == url) {
            return false;
        }
        String lowerUrl = url.toLowerCase();
        // Needs an http URL by EtApiUtils and the text "fbcomment" or "facebook" in any letter
        // case; null returns false.
        return EtApiUtils.isHttpUrl(url) && (lowerUrl.contains("fbcomment") || lowerUrl.contains("facebook"));
    }


    //關閉跳出的WebView窗
    public void closePopWebView() {
        // Closes the top pop view, if one is attached; the one under it, if any, is then the pop view.
        if (popViewAdded) {
            DevExtensionsKt.showDevToast(containerView.getContext(), "Close Window");
            popViewAdded = false;
            // Removes the view from the container before destroying it. Opener views are never
            // removed while stacked, so the restored view is already on screen.
            containerView.removeView(popView);
            popView.destroy();
            popView = null;
            lastRequest = null;
            if (!openerPopViews.isEmpty()) {
                popView = openerPopViews.remove(openerPopViews.size() - 1);
                popViewAdded = true;
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void configNewWindowSettings(@NonNull WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Multiple-window support lets pages in the pop view open further windows through
        // onCreateWindow.
        settings.setSupportMultipleWindows(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        WebViewExtensionsKt.enableZoom(settings);
    }

    public boolean isPopViewAdded() {
        return popViewAdded;
    }

    @Override
    public void onCloseWindow(WebView window) {
        closePopWebView();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        // Returning true marks every console message as handled, so the WebView does not log it by
        // default.
        return true;
    }

    /**
     * 顯示跳出的WebView
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
        final Activity activity = getActivity();
        if (null != activity && null != view) {
            //下面這段動作讓我們可以獲取連結網址
            Message href = view.getHandler().obtainMessage();
            view.requestFocusNodeHref(href);
            // The URL of the focused link can be null, for example when no link is focused.
            String url = href.getData().getString("url");

            final Pair request = new Pair<>(url, view.getUrl());
            // The same link from the same page as the last created window is refused without any
            // callback.
            if (request.equals(lastRequest)) {
                return false;
            }

            boolean isValidUrl = true;
            // The back link asks the callback to close the page and opens no window. With no
            // callback set, it is refused as a blocked URL.
            if ("lantetix://back".equals(url)) {
                UriHelper.getUrlType(url);
                if (null != callback) {
                    callback.closePage();
                    return false;
                }
                isValidUrl = false;
            } else if (limitFbWindow) {
                if (null == url) {
                    // Under the Facebook limit, a missing link URL falls back to the opener page's
                    // URL, which then must have UriHelper type NONE or be a Facebook URL.
                    url = (String) request.second;
                }

                UriHelper.URL_TYPE type = UriHelper.getUrlType(url);
                isValidUrl = type == UriHelper.URL_TYPE.NONE || isFacebookUrl(url);
            } else {
                UriHelper.getUrlType(url);
                // without the limit, only a window without a link url is opened here
                isValidUrl = null == url;
            }

            if (!isValidUrl) {
                //callback for blocking urls.
                if (null != callback) {
                    callback.failedToCreateWindow(url);
                }
                // A refused window returns false, and failedToCreateWindow gets the URL, which may
                // be null.
                return false;
            }

            final Context context = containerView.getContext();
            DevExtensionsKt.showDevToast(context, "Create Window");

            // An attached pop view may be the opener: it stays under the new one and is closed after it.
            if (popViewAdded) {
                openerPopViews.add(popView);
            }
            lastRequest = request;
            popViewAdded = true;
            popView = new NestedWebView(activity);
            popView.setVerticalScrollBarEnabled(false);
            popView.setHorizontalScrollBarEnabled(false);

            // An explicit client is shared by every pop view. Otherwise the Facebook limit picks
            // NewWindowWebViewClient and no limit picks PopWebViewClient, each bound to this
            // chrome client.
            if(webViewClient == null){
               if(limitFbWindow){
                   popView.setWebViewClient(new NewWindowWebViewClient(this, activity));
               }
               else{
                   popView.setWebViewClient(new PopWebViewClient(this, activity));
               }
            }
            else{
                popView.setWebViewClient(webViewClient);
            }

            popView.setWebChromeClient(this);

            final WebSettings setting = popView.getSettings();
            if (null != setting) {
                configNewWindowSettings(setting);
            }

            popView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // Above the pop views it opens over.
            containerView.addView(popView, popViewLayoutOrder < 0 ? -1 : popViewLayoutOrder + openerPopViews.size());

            final WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(popView);
            // Passes the new WebView back to the requesting WebView through the transport message;
            // returning true reports that the window was created.
            resultMsg.sendToTarget();
            return true;
        }
        // With no activity or no source view, no window is created.
        return false;
    }

    /**
     * 設定是否限制只能開啟Facebook視窗
     */
    public void setLimitFbWindow(boolean enable) {
        limitFbWindow = enable;
    }

    /**
     * 設定Pop出來的WebView的置入容器的繪圖順序
     *
     * @param index -1代表是最上面的圖層
     */
    public void setPopWebViewLayoutOrder(int index) {
        popViewLayoutOrder = index;
    }

    public void setUriChromeClientCallback(UriChromeClientCallback callback) {
        this.callback = callback;
    }


}
