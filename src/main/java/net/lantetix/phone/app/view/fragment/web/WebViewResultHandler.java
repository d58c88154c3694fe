package net.lantetix.phone.app.view.fragment.web;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.module.common.extensions.ContextExtensionsKtKt;
import net.lantetix.phone.R;
import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean;
import net.lantetix.phone.app.view.activity.CoverAdActivity;
import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;
import net.lantetix.phone.widget.interfaces.IPromotion;

/**
 * 處理蓋版廣告、會員暫時代碼與錯誤的回呼
 */
public final class WebViewResultHandler implements Function1 {

    /**
     * 0 handles a cover ad, 1 a member temp code, and any other value an error.
     */
    public final int index;

    public final WebViewFragmentBase webView;

    public WebViewResultHandler(WebViewFragmentBase webView, int index) {
        this.index = index;
        this.webView = webView;
    }

    @Override
    public final Object invoke(Object webViewFragmentBase) {
        switch (index) {
            case 0:
                final Object obj = webViewFragmentBase;
                AdBean userVisible = (AdBean) obj;
                // A null ad does nothing.
                if (userVisible == null) {
                    webView.getClass();
                } else if (webView.userVisible) {
                    int adType = userVisible.getAdType();
                    if (webView.isCoverAdPerformable(adType)) {
                        // Only ad type 1 is marked before launch; other performable types launch
                        // unmarked.
                        if (adType == 1) {
                            webView.getCoverAdViewModel().markAd(adType);
                        }
                        // The promotion flag is set before the activity check, so it stays set
                        // even when there is no activity to start the screen.
                        webView.getPromotion().setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, true);
                        Intent intent = new Intent(webView.getActivity(), CoverAdActivity.class);
                        intent.putExtra("key_cover_ad", userVisible);
                        intent.putExtra("net.lantetix.phone.CoverAdUrl", webView.getCoverAdViewModel().getAdUrl(adType));
                        FragmentActivity it = webView.getActivity();
                        if (it != null) {
                            // Request code 4096 identifies this launch when the result comes back.
                            ActivityExtensionsKt.startActivityForResultWithoutException(it, webView.logTag, intent, 4096);
                        }
                        // Reset with 4 runs whatever the ad type and whether or not the launch
                        // happened.
                        webView.getCoverAdViewModel().resetAd(4);
                    }
                }
                break;
            case 1:
                Object[] args = new Object[2];
                MemberXTempCodeBean memberCode = (MemberXTempCodeBean) webViewFragmentBase;
                java.lang.String logTag = webView.logTag;
                memberCode.getTempCode();
                // The script receives the user id first and the temp code second; keep this order.
                args[0] = webView.getMemberX().getMember().getUserId();
                args[1] = memberCode.getTempCode();
                webView.callJavascript("push_member_code", args);
                break;
            default:
                Throwable error = (Throwable) webViewFragmentBase;
                java.lang.String errorLogTag = webView.logTag;
                error.toString();
                Activity activity = webView.getActivity();
                // No toast is shown when the activity is gone or finishing.
                if (activity != null && !activity.isFinishing()) {
                    ContextExtensionsKtKt.showToast(activity, R.string.error_occurred_msg_try_it_later);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
