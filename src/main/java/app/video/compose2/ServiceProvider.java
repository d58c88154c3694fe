/*
 * One Function0 class stands for many small factory or value lambdas, with the integer chosen at
 * construction deciding what invoke returns. Depending on the index it builds Koin parameter
 * holders, formatters, analytics helpers, an audio manager, empty sets, audio attributes, fixed
 * flags or a map of per-key TypeSupport flags. Most branches build a fresh object on each call, so
 * repeated invokes do not share instances.
 */
package app.video.compose2;

import com.google.android.exoplayer2.audio.AudioAttributes;

import java.util.HashSet;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import net.lantetix.module.common.utils.EtGsonUtils;
import net.lantetix.phone.app.model.data.requestvo.PongSendReqVo;
import net.lantetix.phone.app.model.repository.api.LogGa4ApiModel;
import net.lantetix.phone.compose.ui.video.VideoSeekBarKt;
import net.lantetix.phone.compose.ui.video.VideoSeekBarStyle;
import net.lantetix.phone.helper.EmiBannerController;
import net.lantetix.phone.helper.NotificationHelper;
import net.lantetix.phone.module.ApiLogger;
import net.lantetix.phone.module.CMRegistrar;
import net.lantetix.phone.module.EtDateTimeFormatter;
import net.lantetix.phone.module.analytics.ga4.Ga4Tracker;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4AdultHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4DeepLinkHelper;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4EmiBannerHelper;
import net.lantetix.phone.module.audio.AudioPvManager;
import net.lantetix.phone.module.audio.AudioService;
import net.lantetix.phone.module.audio.BrowseTree;
import net.lantetix.phone.module.deeplink.DeepLinkUtil;
import net.lantetix.phone.utils.CountryCodeUtils;
import net.lantetix.phone.utils.EtAppController;
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern;

import org.koin.core.parameter.ParametersHolderKt;

import app.callbacks3.TypeSupport;

public final class ServiceProvider implements Function0 {

    /**
     * Picks the branch of invoke; it is fixed for the object's life, so each instance always
     * yields the same kind of result.
     */
    public final int index;

    public ServiceProvider(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Indexes 0 to 28 each have a case; any other value falls out of the switch to the final
        // return true.
        switch (this.index) {
            case 9: {
                return ParametersHolderKt.parametersOf(CMRegistrar.TAG);
            }
            case 12: {
                // The local is never used; reading the static Companion field loads and
                // initialises that class before the value is returned.
                AudioPvManager.Companion companion = AudioPvManager.Companion;
                return ParametersHolderKt.parametersOf(5);
            }
            case 16: {
                String json = EtGsonUtils.INSTANCE.toJson(new PongSendReqVo());
                // Returns the empty string instead of null when toJson yields null, so callers
                // always receive a String.
                return json == null ? "" : json;
            }
            case 13: {
                AudioService.Companion companion = AudioService.Companion;
                return new AudioAttributes.Builder()
                        .setContentType(2)
                        .setUsage(1)
                        .build();
            }
            case 14: {
                // A new MainScope is created on every call, so each AudioPvManager gets its own
                // scope.
                CoroutineScope coroutineScope = CoroutineScopeKt.MainScope();
                return new AudioPvManager(coroutineScope);
            }
            case 4:
            case 5: {
                // Cases 4 and 5 return a new empty HashSet on each call, never a shared one.
                return new HashSet();
            }
            case 11: {
                Ga4Tracker tracker = Ga4Tracker.INSTANCE;
                return new LogGa4ApiModel();
            }
            case 7: {
                NotificationHelper.Companion companion = NotificationHelper.Companion;
                // Returns a fixed list of the two integers 1 and 2.
                return CollectionsKt.listOf((Object[]) new Integer[]{1, 2});
            }
            case 18: {
                CountryCodeUtils utils = CountryCodeUtils.INSTANCE;
                return 1;
            }
            case 0:
            case 1:
            case 10: {
                return Unit.INSTANCE;
            }
            case 17: {
                DeepLinkUtil util = DeepLinkUtil.INSTANCE;
                return new Ga4DeepLinkHelper();
            }
            case 22: {
                EtAppController controller = EtAppController.INSTANCE;
                Lazy typeNSupport = EtAppController.typeNSupport;
                // Builds a fresh map on every call. The "n" entry reads the typeNSupport lazy four
                // times and the "s" entry reads the typeSSupport lazy, while "t" and "u" call the
                // controller's support checks at that moment; the remaining keys use fixed
                // booleans.
                return MapsKt.mapOf(new Pair[]{TuplesKt.to("a", new TypeSupport(true, true, true, true, false, true, false, false, false)), TuplesKt.to("b", new TypeSupport(false, true, true, false, false, true, false, false, false)), TuplesKt.to("c", new TypeSupport(false, true, true, false, false, true, false, false, false)), TuplesKt.to("d", new TypeSupport(false, true, true, false, false, true, false, false, false)), TuplesKt.to("e", new TypeSupport(true, true, true, true, true, true, true, true, true)), TuplesKt.to("f", new TypeSupport(true, true, true, true, true, true, true, true, true)), TuplesKt.to("g", new TypeSupport(true, false, false, false, false, false, false, false, false)), TuplesKt.to("h", new TypeSupport(true, false, false, false, false, false, false, false, false)), TuplesKt.to("j", new TypeSupport(true, true, true, false, false, true, false, false, false)), TuplesKt.to("k", new TypeSupport(true, true, true, false, false, true, false, false, false)), TuplesKt.to("m", new TypeSupport(true, true, true, false, false, true, false, false, false)), TuplesKt.to("n", new TypeSupport((Boolean) typeNSupport.getValue(), (Boolean) typeNSupport.getValue(), (Boolean) typeNSupport.getValue(), false, false, (Boolean) typeNSupport.getValue(), false, false, false)), TuplesKt.to("s", new TypeSupport(false, false, false, false, false, false, false, false, (Boolean) EtAppController.typeSSupport.getValue())), TuplesKt.to("t", new TypeSupport(false, false, false, false, false, false, false, false, controller.isEtTaskSupported())), TuplesKt.to("u", new TypeSupport(false, false, false, false, false, false, false, false, controller.isInviteCodeSupported()))});
            }
            case 8: {
                ApiLogger logger = ApiLogger.INSTANCE;
                // Both formatter branches pass only the pattern, with nulls and the mask 14 for
                // the other constructor arguments; this one uses TimePattern3 and case 15 uses
                // DateTimePattern1.
                return new EtDateTimeFormatter(DateTimeFormatPattern.TimePattern3.INSTANCE, null, null, null, 14, null);
            }
            case 2:
            case 3: {
                VideoSeekBarStyle style = VideoSeekBarKt.PortraitStyle;
                return Unit.INSTANCE;
            }
            case 15: {
                BrowseTree.Companion companion = BrowseTree.Companion;
                return new EtDateTimeFormatter(DateTimeFormatPattern.DateTimePattern1.INSTANCE, null, null, null, 14, null);
            }
            case 6: {
                EmiBannerController.Companion companion = EmiBannerController.Companion;
                return new Ga4EmiBannerHelper();
            }
            case 26: {
                EtAppController controller = EtAppController.INSTANCE;
                return "news";
            }
            case 25: {
                EtAppController controller = EtAppController.INSTANCE;
                return false;
            }
            case 24:
            case 27:
            case 28: {
                EtAppController controller = EtAppController.INSTANCE;
                return true;
            }
            case 20:
            case 21:
            case 19: {
                return new Ga4AdultHelper();
            }
            case 23: {
                EtAppController controller = EtAppController.INSTANCE;
                return true;
            }
        }
        // Fallback for any index without a case: touches EtAppController and returns true, like
        // cases 23, 24, 27 and 28.
        EtAppController controller = EtAppController.INSTANCE;
        return true;
    }

}
