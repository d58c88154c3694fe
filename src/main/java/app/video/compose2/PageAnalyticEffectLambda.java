/*
 * Re-runs SendVideoPageAnalyticEffect when its recompose scope restarts, passing back the ten
 * values captured at construction plus a new Composer. The captured values are the visibility and
 * fullscreen State, the current video content, the GA4 and DMP records, the list and frame view
 * models, the player analytics state, the page-view API model and a GA4 helper. Nothing is
 * computed here; the class only holds these references so the effect can be called again with the
 * same arguments.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.repository.api.IHitPvApiModel;
import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel;
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord;
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4VideoContentListHelper;

public final class PageAnalyticEffectLambda implements Function2 {
    public final Ga4ScreenRecord ga4Record;
    public final DmpVideoItemRecord dmpRecord;
    public final IVideoContentListViewModel contentListViewModel;
    public final IVideoFrameViewModel frameViewModel;
    public final PlayerAnalyticsState analyticsState;
    public final IHitPvApiModel pvApiModel;
    public final Ga4VideoContentListHelper ga4Helper;
    public final State visibleState;
    public final State fullscreenState;
    public final VideoContentListState.VideoContent content;
    public final int changed;

    /**
     * The parameter order differs from the field declarations but matches the argument order of
     * SendVideoPageAnalyticEffect. A new parameter must therefore go in at the same position in
     * both the constructor and the call.
     */
    public PageAnalyticEffectLambda(State visibleState, State fullscreenState, VideoContentListState.VideoContent videoContent, Ga4ScreenRecord ga4ScreenRecord, DmpVideoItemRecord dmpVideoItemRecord, IVideoContentListViewModel iVideoContentListViewModel, IVideoFrameViewModel iVideoFrameViewModel, PlayerAnalyticsState playerAnalyticsState, IHitPvApiModel iHitPvApiModel, Ga4VideoContentListHelper ga4VideoContentListHelper, int changed) {
        this.visibleState = visibleState;
        this.fullscreenState = fullscreenState;
        this.content = videoContent;
        this.ga4Record = ga4ScreenRecord;
        this.dmpRecord = dmpVideoItemRecord;
        this.contentListViewModel = iVideoContentListViewModel;
        this.frameViewModel = iVideoFrameViewModel;
        this.analyticsState = playerAnalyticsState;
        this.pvApiModel = iHitPvApiModel;
        this.ga4Helper = ga4VideoContentListHelper;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The changed mask gets bit 0 set and passes through updateChangedFlags. The second invoke
        // argument is ignored, so the mask used is always the one captured at construction.
        VideoContentListScreenKt.SendVideoPageAnalyticEffect(this.visibleState, this.fullscreenState, this.content, this.ga4Record, this.dmpRecord, this.contentListViewModel, this.frameViewModel, this.analyticsState, this.pvApiModel, this.ga4Helper, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
