package net.lantetix.phone.app.view.activity;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScopeKt;

import net.lantetix.phone.app.view.fragment.BarcodeFragment;
import net.lantetix.phone.app.view.fragment.BookmarkFragment;
import net.lantetix.phone.app.view.fragment.CampaignFragment;
import net.lantetix.phone.app.view.fragment.ChannelFragment;
import net.lantetix.phone.app.view.fragment.ChannelPagerFragment;
import net.lantetix.phone.app.view.fragment.EtCommentFragment;
import net.lantetix.phone.app.view.fragment.HoroscopeChannelFragment;
import net.lantetix.phone.app.view.fragment.HoroscopeScreenShotFragment;
import net.lantetix.phone.app.view.fragment.LiveListFragment;
import net.lantetix.phone.app.view.fragment.SubcategoryFragment;
import net.lantetix.phone.app.view.fragment.VideoFeaturedFragment;
import net.lantetix.phone.app.view.fragment.WidgetChannelFragmentBase;
import net.lantetix.phone.app.view.fragment.cevent.CEventChannelFragment;
import net.lantetix.phone.app.view.fragment.member.FindEmailPasswordFragment;
import net.lantetix.phone.app.view.fragment.member.GenericSettingsFragment;
import net.lantetix.phone.app.view.fragment.member.MemberCenterFragment;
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

/**
 * Builds one object per call, chosen by id. The return type is Object, so each caller must cast to
 * what its id yields. Nothing is cached: every invoke makes a new instance.
 */
public final class ServiceFactory implements Function0 {
    public final int id;

    public ServiceFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 28 each have a case. Any other id, including negatives, lands in default and
        // gets a Ga4MemberCenterHelper.
        switch (this.id) {
            default: {
                int i = MemberCenterFragment.$stable;
                return new Ga4MemberCenterHelper();
            }
            case 28: {
                int i = GenericSettingsFragment.$stable;
                return new Ga4GenericSettingsHelper();
            }
            case 27: {
                int i = FindEmailPasswordFragment.$stable;
                return new Ga4FindEmailPasswordHelper();
            }
            case 26: {
                CEventChannelFragment.Companion companion = CEventChannelFragment.Companion;
                return new Ga4CEventChannelHelper();
            }
            case 25: {
                WidgetChannelFragmentBase.Companion companion = WidgetChannelFragmentBase.Companion;
                return new DmpCoverageEventHelper();
            }
            case 24: {
                VideoFeaturedFragment.Companion companion = VideoFeaturedFragment.Companion;
                // Not a helper: a Koin parameters holder carrying an Int 0 and an empty String.
                return ParametersHolderKt.parametersOf(0, "");
            }
            case 23: {
                int i = SubcategoryFragment.$stable;
                return new Ga4SubcategoryHelper();
            }
            case 22: {
                LiveListFragment.Companion companion = LiveListFragment.Companion;
                return new Ga4LiveHelper();
            }
            case 21: {
                HoroscopeScreenShotFragment.Companion companion = HoroscopeScreenShotFragment.Companion;
                return new Ga4HoroscopeScreenShotHelper();
            }
            case 20: {
                int i = HoroscopeChannelFragment.$stable;
                return new Ga4HoroscopeChannelHelper();
            }
            case 19: {
                EtCommentFragment.Companion companion = EtCommentFragment.Companion;
                String string = "EtCommentFragment";
                // Also a parameters holder, carrying only this one name.
                return ParametersHolderKt.parametersOf(string);
            }
            case 18: {
                ChannelPagerFragment.Companion companion = ChannelPagerFragment.Companion;
                return new Ga4ChannelPagerHelper();
            }
            case 17: {
                int i = ChannelFragment.$stable;
                // Ids 17 and 25 both yield a DmpCoverageEventHelper, and ids 8 and 9 both yield a
                // Ga4NewsPageHelper.
                return new DmpCoverageEventHelper();
            }
            case 16: {
                CampaignFragment.Companion companion = CampaignFragment.Companion;
                return new Ga4CampaignHelper();
            }
            case 15: {
                int i = BookmarkFragment.$stable;
                return new Ga4BookmarkHelper();
            }
            case 14: {
                BarcodeFragment.Companion companion = BarcodeFragment.Companion;
                return new Ga4BarcodeHelper();
            }
            case 13: {
                int i = WidgetSettingActivity.$stable;
                return new Ga4WidgetSettingHelper();
            }
            case 12: {
                WidgetActivity.Companion companion = WidgetActivity.Companion;
                return new Ga4WidgetHelper();
            }
            case 11: {
                TaskListActivity.Companion companion = TaskListActivity.Companion;
                return new Ga4TaskListHelper();
            }
            case 10: {
                int i = PushChannelActivity.$stable;
                return new Ga4PushChannelHelper();
            }
            case 9: {
                NewsPagerActivity.Companion companion = NewsPagerActivity.Companion;
                return new Ga4NewsPageHelper();
            }
            case 8: {
                int i = NewsContentActivity.$stable;
                return new Ga4NewsPageHelper();
            }
            case 7: {
                MainPageActivity.Companion companion = MainPageActivity.Companion;
                return new Ga4MainPageHelper();
            }
            case 6: {
                int i = Main.$stable;
                // Each call starts a new MainScope, so every AudioPvManager built here gets its
                // own scope on the main dispatcher.
                return new AudioPvManager(CoroutineScopeKt.MainScope());
            }
            case 5: {
                int i = Main.$stable;
                return new Ga4MainHelper();
            }
            case 4: {
                InviteCodeActivity.Companion companion = InviteCodeActivity.Companion;
                return new Ga4InviteCodeHelper();
            }
            case 3: {
                int i = FeatureTutorialActivity.$stable;
                return new Ga4FeatureTutorialHelper();
            }
            case 2: {
                FansNewsPagerActivity.Companion companion = FansNewsPagerActivity.Companion;
                return new Ga4FansNewsPageHelper();
            }
            case 1: {
                FansNewsPagerActivity.Companion companion = FansNewsPagerActivity.Companion;
                EtAppController controller = EtAppController.INSTANCE;
                // Returns a boxed Boolean: true while news page ads are enabled, false when they
                // are disabled.
                return !controller.isNewsPageAdDisabled();
            }
            // Id 0 has no return of its own and falls out of the switch to the Ga4FansHelper
            // below.
            case 0: {
            }
        }
        FansActivity.Companion companion = FansActivity.Companion;
        return new Ga4FansHelper();
    }
}
