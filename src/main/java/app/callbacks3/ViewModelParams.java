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
import net.lantetix.phone.widget.EtAdVideoView;
import net.lantetix.phone.widget.appwidget.NewsAppWidgetUtils;

import org.koin.core.parameter.ParametersHolderKt;

/**
 * Supplies one constant or newly built object per kind; kinds above 28, and negative ones, all
 * build a Ga4UserSwipeVideoHelper.
 */
public final class ViewModelParams implements Function0 {

    public final int kind;

    public ViewModelParams(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                EtAppController etAppController = EtAppController.INSTANCE;
                // Kind 0 returns null, so whatever consumes this value must accept null.
                return null;
            case 1:
                EtAppController etAppController2 = EtAppController.INSTANCE;
                // Kinds 1, 2, 4 and 5 are the bookmark campaigns of news, video, subcategory and
                // program.
                return EtAppController.INSTANCE.getBookmarkNewsCampaign();
            case 2:
                EtAppController etAppController3 = EtAppController.INSTANCE;
                return EtAppController.INSTANCE.getBookmarkVideoCampaign();
            case 3:
                EtAppController appController = EtAppController.INSTANCE;
                return "lantetix";
            case 4:
                EtAppController etAppController4 = EtAppController.INSTANCE;
                return EtAppController.INSTANCE.getBookmarkSubcategoryCampaign();
            case 5:
                EtAppController etAppController5 = EtAppController.INSTANCE;
                return EtAppController.INSTANCE.getBookmarkProgramCampaign();
            case 6:
                EtAppController etAppController6 = EtAppController.INSTANCE;
                // The register source sent with member requests.
                return EtAppController.INSTANCE.getRegSrc();
            case 7:
                EtAppController etAppController7 = EtAppController.INSTANCE;
                // Kinds 7 to 15 return fixed flags; only kind 9 is false.
                return Boolean.TRUE;
            case 8:
                EtAppController etAppController8 = EtAppController.INSTANCE;
                return Boolean.TRUE;
            case 9:
                EtAppController etAppController9 = EtAppController.INSTANCE;
                return Boolean.FALSE;
            case 10:
                EtAppController etAppController10 = EtAppController.INSTANCE;
                return Boolean.TRUE;
            case 11:
                EtAppController etAppController11 = EtAppController.INSTANCE;
                return Boolean.TRUE;
            case 12:
                EtAppController etAppController12 = EtAppController.INSTANCE;
                return Boolean.TRUE;
            case 13:
                EtAppController etAppController13 = EtAppController.INSTANCE;
                return Boolean.TRUE;
            case 14:
                EtAppController etAppController14 = EtAppController.INSTANCE;
                return Boolean.TRUE;
            case 15:
                EtAppController etAppController15 = EtAppController.INSTANCE;
                return Boolean.TRUE;
            case 16:
                // Kinds 16 to 21 all yield the same "EtAdVideoView" parameter, with a new holder
                // built on each call.
                int i = EtAdVideoView.DEFAULT_INDEX;
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 17:
                int i2 = EtAdVideoView.DEFAULT_INDEX;
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 18:
                int i3 = EtAdVideoView.DEFAULT_INDEX;
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 19:
                int i4 = EtAdVideoView.DEFAULT_INDEX;
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 20:
                int i5 = EtAdVideoView.DEFAULT_INDEX;
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            case 21:
                int i6 = EtAdVideoView.DEFAULT_INDEX;
                return ParametersHolderKt.parametersOf("EtAdVideoView");
            // Endless 4-second animator
            case 22:
                // The value runs from 0 to 4000 over 4000 ms, so within each cycle it tracks
                // elapsed milliseconds.
                ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(0, 4000);
                valueAnimatorOfInt.setDuration(4000L);
                // -1 is ValueAnimator.INFINITE; the caller has to cancel the animator or it keeps
                // repeating.
                valueAnimatorOfInt.setRepeatCount(-1);
                return valueAnimatorOfInt;
            case 23:
                // A new formatter is created on every call rather than cached.
                return EtDateTimeFormatter.Companion.createBirthdayDateTimeFormatter();
            case 24:
                // Clears the shared timer map as a side effect and returns Unit rather than a
                // value.
                NewsAppWidgetUtils.INSTANCE.getTimerHashMap().clear();
                return Unit.INSTANCE;
            // Ga4VideoHelper
            case 25:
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
