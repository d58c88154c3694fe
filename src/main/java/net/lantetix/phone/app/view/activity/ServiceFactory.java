/*
 * Supplies one object per id when invoked: mostly new analytics helper instances, plus two
 * parameter holders, an audio manager and a boolean flag. Helper branches build a fresh instance
 * on every call, so nothing is cached here. The id is fixed at construction, so one factory always
 * yields the same kind of object.
 */
package net.lantetix.phone.app.view.activity;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScopeKt;

import net.lantetix.phone.app.view.fragment.EtCommentFragment;
import net.lantetix.phone.helper.DmpCoverageEventHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4BarcodeHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4BookmarkHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CEventChannelHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4CampaignHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4ChannelPagerHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FansHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FansNewsPageHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FeatureTutorialHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4FindEmailPasswordHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4GenericSettingsHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4HoroscopeChannelHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4HoroscopeScreenShotHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4InviteCodeHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MainHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MainPageHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4MemberCenterHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4NewsPageHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4PushChannelHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4SubcategoryHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4TaskListHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4WidgetHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4WidgetSettingHelper;
import net.lantetix.phone.module.audio.AudioPvManager;
import net.lantetix.phone.utils.EtAppController;

import org.koin.core.parameter.ParametersHolderKt;

public final class ServiceFactory implements Function0 {
    public final int id;

    public ServiceFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            // Any id not listed below, such as 29 or -1, yields a member-center helper.
            default: {
                return new Ga4MemberCenterHelper();
            }
            case 28: {
                return new Ga4GenericSettingsHelper();
            }
            case 27: {
                return new Ga4FindEmailPasswordHelper();
            }
            case 26: {
                return new Ga4CEventChannelHelper();
            }
            case 25: {
                // Ids 17 and 25 both give this helper, as separate instances.
                return new DmpCoverageEventHelper();
            }
            case 24: {
                // Returns a parameter holder of the integer 0 and an empty string, not a helper,
                // so the caller must treat the result as parameters.
                return ParametersHolderKt.parametersOf(0, "");
            }
            case 23: {
                return new Ga4SubcategoryHelper();
            }
            case 22: {
                return new Ga4LiveHelper();
            }
            case 21: {
                return new Ga4HoroscopeScreenShotHelper();
            }
            case 20: {
                return new Ga4HoroscopeChannelHelper();
            }
            case 19: {
                // Returns parameters holding only this name string.
                String string = "EtCommentFragment";
                return ParametersHolderKt.parametersOf(string);
            }
            case 18: {
                return new Ga4ChannelPagerHelper();
            }
            case 17: {
                return new DmpCoverageEventHelper();
            }
            case 16: {
                return new Ga4CampaignHelper();
            }
            case 15: {
                return new Ga4BookmarkHelper();
            }
            case 14: {
                return new Ga4BarcodeHelper();
            }
            case 13: {
                return new Ga4WidgetSettingHelper();
            }
            case 12: {
                return new Ga4WidgetHelper();
            }
            case 11: {
                return new Ga4TaskListHelper();
            }
            case 10: {
                return new Ga4PushChannelHelper();
            }
            case 9: {
                // Ids 8 and 9 both give a news-page helper.
                return new Ga4NewsPageHelper();
            }
            case 8: {
                return new Ga4NewsPageHelper();
            }
            case 7: {
                return new Ga4MainPageHelper();
            }
            case 6: {
                // Each call creates a new MainScope, so each manager gets its own scope on the
                // main dispatcher; nothing here cancels it.
                return new AudioPvManager(CoroutineScopeKt.MainScope());
            }
            case 5: {
                return new Ga4MainHelper();
            }
            case 4: {
                return new Ga4InviteCodeHelper();
            }
            case 3: {
                return new Ga4FeatureTutorialHelper();
            }
            case 2: {
                return new Ga4FansNewsPageHelper();
            }
            case 1: {
                EtAppController controller = EtAppController.INSTANCE;
                // Returns a boxed Boolean that is true when news-page ads are not disabled. The
                // controller is read on each call, so a later change to the flag shows up in later
                // results.
                return !controller.isNewsPageAdDisabled();
            }
            // Id 0 has an empty block and leaves the switch, reaching the fans helper below.
            case 0: {
            }
        }
        return new Ga4FansHelper();
    }
}
