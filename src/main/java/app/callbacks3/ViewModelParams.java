/*
 * A Function0 whose result is fixed by the kind chosen at construction. Depending on kind it
 * returns null, a value read from EtAppController, a constant, a Koin parameter holder, a
 * repeating animator, a date formatter or a new GA4 helper. One kind instead clears the widget
 * timer map and returns Unit. EtAppController values are read on each call, not cached here.
 */
package app.callbacks3;

import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lantetix.phone.module.EtDateTimeFormatter;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PlaybackHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4QuickSettingViewHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4UserSwipeVideoHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoHelper;
import net.lantetix.phone.utils.EtAppController;
import net.lantetix.phone.widget.appwidget.NewsAppWidgetUtils;

import org.koin.core.parameter.ParametersHolderKt;

public final class ViewModelParams implements Function0 {

    /**
     * Kinds 0 to 28 each select a case; any other value, negative ones included, reaches the
     * default and returns a Ga4UserSwipeVideoHelper.
     */
    public final int kind;

    public ViewModelParams(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return null;
            case 1:
                // Kinds 1, 2, 4 and 5 are the bookmark campaigns of news, video, subcategory and
                // program.
                return EtAppController.INSTANCE.getBookmarkNewsCampaign();
            case 2:
                return EtAppController.INSTANCE.getBookmarkVideoCampaign();
            case 3:
                return "lantetix";
            case 4:
                return EtAppController.INSTANCE.getBookmarkSubcategoryCampaign();
            case 5:
                return EtAppController.INSTANCE.getBookmarkProgramCampaign();
            case 6:
                // The register source sent with member requests.
                return EtAppController.INSTANCE.getRegSrc();
            case 7:
                return Boolean.TRUE;
            case 8:
                return Boolean.TRUE;
            // Kind 9 is the only Boolean case that returns FALSE.
            case 9:
                return Boolean.FALSE;
            case 10:
                return Boolean.TRUE;
            case 11:
                return Boolean.TRUE;
            case 12:
                return Boolean.TRUE;
            case 13:
                return Boolean.TRUE;
            case 14:
                return Boolean.TRUE;
            case 15:
                return Boolean.TRUE;
            case 16:
                // Kinds 16 to 21 each build a new holder carrying the same single tag string.
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 17:
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 18:
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 19:
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 20:
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 21:
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            // Endless 4-second animator
            case 22:
                // Counts from 0 to 4000 over 4000 ms, so the animated value advances about one
                // unit per millisecond.
                ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(0, 4000);
                valueAnimatorOfInt.setDuration(4000L);
                // The caller has to cancel the animator or it keeps repeating.
                valueAnimatorOfInt.setRepeatCount(ValueAnimator.INFINITE);
                return valueAnimatorOfInt;
            case 23:
                // A new formatter is created on every call.
                return EtDateTimeFormatter.Companion.createBirthdayDateTimeFormatter();
            case 24:
                // Kind 24 acts only by side effect and returns Unit.
                NewsAppWidgetUtils.INSTANCE.getTimerHashMap().clear();
                return Unit.INSTANCE;
            // Ga4VideoHelper
            case 25:
                // This case, the three after it and the default each create a new helper on every
                // call; nothing here keeps one shared instance.
                return new Ga4VideoHelper();
            // Ga4LiveHelper
            case 26:
                return new Ga4LiveHelper();
            // Ga4PlaybackHelper
            case 27:
                return new Ga4PlaybackHelper();
            // Ga4QuickSettingViewHelper
            case 28:
                return new Ga4QuickSettingViewHelper();
            // Ga4UserSwipeVideoHelper
            default:
                return new Ga4UserSwipeVideoHelper();
        }
    }
}
