/*
 * Handles three kinds of results for a web fragment, picked by index. Index 0 takes a cover ad
 * and, when the fragment is visible and the ad type can run, opens CoverAdActivity for a result.
 * Index 1 sends the member's user id and a temporary code into the page's JavaScript, and any
 * other index shows a try-later toast. Every path returns Unit, so the handler can serve as a
 * Kotlin callback.
 */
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
import net.lantetix.phone.common.constant.EtConst;
import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;
import net.lantetix.phone.widget.interfaces.IPromotion;

/**
 * 處理蓋版廣告、會員暫時代碼與錯誤的回呼
 */
public final class WebViewResultHandler implements Function1 {

    public final int index;

    public final WebViewFragmentBase fragment;

    public WebViewResultHandler(WebViewFragmentBase fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object result) {
        switch (index) {
            case 0:
                AdBean ad = (AdBean) result;
                // A null ad skips all of this, and so does a fragment that is not visible to the
                // user.
                if (ad == null) {
                    fragment.getClass();
                } else if (fragment.userVisible) {
                    int adType = ad.getAdType();
                    if (fragment.isCoverAdPerformable(adType)) {
                        // Only ad type 1 is marked in the view model before launch; other
                        // performable types go straight on.
                        if (adType == 1) {
                            fragment.getCoverAdViewModel().markAd(adType);
                        }
                        // The promotion flag is raised before the activity starts, so the cover ad
                        // counts as in progress from this point.
                        fragment.getPromotion().setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, true);
                        Intent intent = new Intent(fragment.getActivity(), CoverAdActivity.class);
                        intent.putExtra("key_cover_ad", ad);
                        intent.putExtra("net.lantetix.phone.CoverAdUrl", fragment.getCoverAdViewModel().getAdUrl(adType));
                        FragmentActivity it = fragment.getActivity();
                        if (it != null) {
                            // Launch needs an activity. When the fragment is detached, the
                            // promotion flag still stays set and the ad is still reset below.
                            ActivityExtensionsKt.startActivityForResultWithoutException(it, fragment.logTag, intent, EtConst.REQUEST_CODE_AD_COVER);
                        }
                        fragment.getCoverAdViewModel().resetAd(4);
                    }
                }
                break;
            case 1:
                Object[] args = new Object[2];
                MemberXTempCodeBean memberCode = (MemberXTempCodeBean) result;
                // push_member_code receives the user id first and then the temporary code. result
                // must be non-null here, or reading its code throws.
                args[0] = fragment.getMemberX().getMember().getUserId();
                args[1] = memberCode.getTempCode();
                fragment.callJavascript("push_member_code", args);
                break;
            default:
                Activity activity = fragment.getActivity();
                // No toast is shown when the fragment has no activity or the activity is
                // finishing.
                if (activity != null && !activity.isFinishing()) {
                    ContextExtensionsKtKt.showToast(activity, R.string.error_occurred_msg_try_it_later);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
