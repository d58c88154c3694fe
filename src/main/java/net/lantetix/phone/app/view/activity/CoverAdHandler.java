/*
 * Reacts to values delivered to a BaseActivity and always returns Unit. For a cover ad, it checks
 * the activity's promotion state and menu type through EtCoverAdUtils and marks the ad in the
 * cover ad view model. It then flags the promotion as showing a cover ad and starts
 * CoverAdActivity for a result with REQUEST_CODE_AD_COVER.
 */
package net.lantetix.phone.app.view.activity;

import android.content.Intent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.data.bean.AdBean;
import net.lantetix.phone.common.constant.EtConst;
import net.lantetix.phone.kotlin.extension.ActivityExtensionsKt;
import net.lantetix.phone.utils.EtCoverAdUtils;
import net.lantetix.phone.widget.interfaces.IPromotion;

/**
 * Kind 0 takes an AdBean and may launch the cover ad. Any other kind takes a color for the
 * navigation bar view.
 */
public final class CoverAdHandler implements Function1 {
    public final int kind;
    public final BaseActivity activity;

    public CoverAdHandler(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0: {
                // show the cover ad when it may be performed now
                AdBean bean = (AdBean) o;
                // A null bean does nothing.
                if (bean != null) {
                    int adType = bean.getAdType();
                    EtCoverAdUtils utils = EtCoverAdUtils.INSTANCE;
                    String menuType = activity.getMenuType();
                    IPromotion promotion = activity.getIPromotion();
                    // Ad type 3 has one more gate and is launched only while needSkipAd2 is false.
                    // Other ad types depend only on isPerformable.
                    if (utils.isPerformable(promotion, adType, menuType) && (adType != 3 || !activity.needSkipAd2())) {
                        activity.getCoverAdViewModel().markAd(adType);
                        promotion.setInPromotion(IPromotion.PROMOTION_TYPE.COVER_AD, true);
                        Intent intent = new Intent(activity, CoverAdActivity.class);
                        intent.putExtra("key_cover_ad", bean);
                        // The URL comes from the view model for this ad type and travels with the
                        // bean as an extra.
                        intent.putExtra("net.lantetix.phone.CoverAdUrl", activity.getCoverAdViewModel().getAdUrl(adType));
                        ActivityExtensionsKt.startActivityForResultWithoutException(activity, activity.getClass().getSimpleName(), intent, EtConst.REQUEST_CODE_AD_COVER);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Integer color = (Integer) o;
                View backgroundView = activity.getNavigationBarView();
                if (backgroundView != null) {
                    // A null color sets the background to 0, which is fully transparent. A missing
                    // navigation bar view skips the update.
                    backgroundView.setBackgroundColor(color != null ? color.intValue() : 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
