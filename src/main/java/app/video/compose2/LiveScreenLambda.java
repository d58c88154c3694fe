/*
 * Restart lambda shared by two composables: kind 0 replays SendLivePageAnalyticEffect and kind 1
 * replays LiveOverlayScreenL. A State and a VideoContent live in typed fields. Six Object slots
 * carry analytics records and view models for kind 0, or four States and two Function1 callbacks
 * for kind 1. invoke casts the slots back to the types its branch expects and calls the
 * composable. It uses the saved changed flags with the low bit set and ignores its own changed
 * argument.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel;
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.ui.video.LiveAnalyticEffectKt;
import net.lantetix.phone.compose.ui.video.LiveOverlayScreenKt;
import net.lantetix.phone.module.analytics.dmp.DmpVideoItemRecord;
import net.lantetix.phone.module.analytics.ga4.Ga4ScreenRecord;
import net.lantetix.phone.module.analytics.ga4.helper.Ga4LiveContentListHelper;

public final class LiveScreenLambda implements Function2 {
    /**
     * Final, and set only to 0 by the analytics constructor or 1 by the overlay constructor.
     * Because of this, each switch branch sees the slot types it casts to.
     */
    public final int kind;
    public final State $liveState;
    public final VideoContentListState.VideoContent $content;
    // The following slots hold different types depending on kind.
    public final Object $itemRecord;
    /**
     * For kind 1 these slots are reused under the same names. For example, $playerAnalyticsState
     * holds the onLiveItemClicked callback and $ga4 holds showKeyboard.
     */
    public final Object $dmpRecord;
    public final Object $liveViewModel;
    public final Object $playerViewModel;
    public final Object $playerAnalyticsState;
    public final Object $ga4;
    public final int $changed;

    /**
     * Arguments fill the slots in parameter order. The kind 0 branch reads them back in that same
     * order for SendLivePageAnalyticEffect.
     */
    public LiveScreenLambda(State state, VideoContentListState.VideoContent videoContent, Ga4ScreenRecord ga4ScreenRecord, DmpVideoItemRecord dmpVideoItemRecord, ILiveContentListViewModel iLiveContentListViewModel, IVideoFrameViewModel iVideoFrameViewModel, PlayerAnalyticsState playerAnalyticsState, Ga4LiveContentListHelper ga4LiveContentListHelper, int changed) {
        this.kind = 0;
        this.$liveState = state;
        this.$content = videoContent;
        this.$itemRecord = ga4ScreenRecord;
        this.$dmpRecord = dmpVideoItemRecord;
        this.$liveViewModel = iLiveContentListViewModel;
        this.$playerViewModel = iVideoFrameViewModel;
        this.$playerAnalyticsState = playerAnalyticsState;
        this.$ga4 = ga4LiveContentListHelper;
        this.$changed = changed;
    }

    /**
     * The four States and two callbacks fill the six slots in parameter order. The default branch
     * casts them back in that order for LiveOverlayScreenL.
     */
    public LiveScreenLambda(VideoContentListState.VideoContent videoContent, State state, State panelVisibility, State showKeyboardOption, State timeline, State commentBoxState, Function1 onLiveItemClicked, Function1 showKeyboard, int changed) {
        this.kind = 1;
        this.$content = videoContent;
        this.$liveState = state;
        this.$itemRecord = panelVisibility;
        this.$dmpRecord = showKeyboardOption;
        this.$liveViewModel = timeline;
        this.$playerViewModel = commentBoxState;
        this.$playerAnalyticsState = onLiveItemClicked;
        this.$ga4 = showKeyboard;
        this.$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                State state = this.$liveState;
                VideoContentListState.VideoContent videoContent = this.$content;
                Ga4ScreenRecord ga4ScreenRecord = (Ga4ScreenRecord) this.$itemRecord;
                DmpVideoItemRecord dmpVideoItemRecord = (DmpVideoItemRecord) this.$dmpRecord;
                ILiveContentListViewModel iLiveContentListViewModel = (ILiveContentListViewModel) this.$liveViewModel;
                IVideoFrameViewModel iVideoFrameViewModel = (IVideoFrameViewModel) this.$playerViewModel;
                PlayerAnalyticsState playerAnalyticsState = (PlayerAnalyticsState) this.$playerAnalyticsState;
                Ga4LiveContentListHelper ga4LiveContentListHelper = (Ga4LiveContentListHelper) this.$ga4;
                Composer composer = (Composer) composerArg;
                // ORing 1 sets the low bit of the changed mask, the bit Compose reads as a forced
                // recomposition, before updateChangedFlags adjusts the rest.
                LiveAnalyticEffectKt.SendLivePageAnalyticEffect(state, videoContent, ga4ScreenRecord, dmpVideoItemRecord, iLiveContentListViewModel, iVideoFrameViewModel, playerAnalyticsState, ga4LiveContentListHelper, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            // With kind only ever 0 or 1, this branch runs only for instances from the overlay
            // constructor. Its State and Function1 casts therefore match what was stored.
            default: {
                VideoContentListState.VideoContent videoContent = this.$content;
                State state = this.$liveState;
                State panelVisibility = (State) this.$itemRecord;
                State showKeyboardOption = (State) this.$dmpRecord;
                State timeline = (State) this.$liveViewModel;
                State commentBoxState = (State) this.$playerViewModel;
                Function1 onLiveItemClicked = (Function1) this.$playerAnalyticsState;
                Function1 showKeyboard = (Function1) this.$ga4;
                Composer composer = (Composer) composerArg;
                LiveOverlayScreenKt.LiveOverlayScreenL(videoContent, state, panelVisibility, showKeyboardOption, timeline, commentBoxState, onLiveItemClicked, showKeyboard, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
