/*
 * Holds the arguments of one composable in four untyped slots. When Compose restarts the group,
 * invoke casts them back and calls the composable chosen by kind, using the saved changed flags
 * with the low bit set. Two constructors fix kind to 0 or 3, and the generic one takes any kind.
 * Each constructor must therefore fill the slots with the types its branch casts to. A mismatch
 * only shows as a ClassCastException when invoke runs.
 */
package app.video.compose2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.module.player.VideoSource;
import net.lantetix.phone.app.view.viewmodel.ILiveContentListViewModel;
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;
import net.lantetix.phone.compose.state.PlayerErrorState;
import net.lantetix.phone.compose.ui.video.LiveAnalyticEffectKt;
import net.lantetix.phone.compose.ui.video.LiveContentListScreenKt;
import net.lantetix.phone.compose.ui.video.LiveTimerEffectKt;

/**
 * Restart lambda for four composables keyed by kind: 0 calls LiveEndOfFullscreenEffect, 1
 * LiveContentListScreen, 2 LiveAutoCleanModeLEffect, and any other value LiveTimerEffect. The
 * types held in the four Object slots change with kind.
 */
public final class LiveEffectLambda implements Function2 {
    /**
     * Final and set once. The typed constructors set it to 0 or 3, and the generic constructor
     * sets it to whatever it is given.
     */
    public final int kind;
    public final Object state1;
    public final Object state2;
    public final Object state3;
    public final Object state4;
    /**
     * Changed flags from the original call. invoke never reads its own changedArg and uses this
     * value instead.
     */
    public final int changed;

    public LiveEffectLambda(final State contentsState, final PagerState pagerState, final State fullscreenState, final PlayerAnalyticsState playerAnalyticsState, int changed) {
        this.kind = 0;
        this.state1 = contentsState;
        this.state2 = pagerState;
        this.state3 = fullscreenState;
        this.state4 = playerAnalyticsState;
        this.changed = changed;
    }

    /**
     * Parameters arrive in the order state1, state3, state2, state4, which is the order kinds 1
     * and 2 pass them to their composables. For example, kind 1 gets the frame view model, list
     * view model, launcher and flow in exactly the order given here.
     */
    public LiveEffectLambda(final Object state1, Object state3, final Object state2, final Object state4, int changed, final int kind) {
        this.kind = kind;
        this.state1 = state1;
        this.state3 = state3;
        this.state2 = state2;
        this.state4 = state4;
        this.changed = changed;
    }

    /**
     * Fixes kind to 3, which reaches the default branch like any kind other than 0, 1 or 2. The
     * video source goes in state3 and the two states in state1 and state2, matching that branch's
     * casts.
     */
    public LiveEffectLambda(final VideoSource videoSource, final State state, final MutableState mutableState, final PlayerErrorState playerErrorState, int changed) {
        this.kind = 3;
        this.state3 = videoSource;
        this.state1 = state;
        this.state2 = mutableState;
        this.state4 = playerErrorState;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                final State contentsState = (State) this.state1;
                final PagerState pagerState = (PagerState) this.state2;
                final State fullscreenState = (State) this.state3;
                final PlayerAnalyticsState playerAnalyticsState = (PlayerAnalyticsState) this.state4;
                Composer composer = (Composer) composerArg;
                // ORing 1 sets the low bit of the changed mask, the bit Compose reads as a forced
                // recomposition, before updateChangedFlags adjusts the rest.
                LiveAnalyticEffectKt.LiveEndOfFullscreenEffect(contentsState, pagerState, fullscreenState, playerAnalyticsState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                final IVideoFrameViewModel iVideoFrameViewModel = (IVideoFrameViewModel) this.state1;
                final ILiveContentListViewModel iLiveContentListViewModel = (ILiveContentListViewModel) this.state3;
                final ActivityResultLauncher activityResultLauncher = (ActivityResultLauncher) this.state2;
                final Flow flow = (Flow) this.state4;
                Composer composer = (Composer) composerArg;
                LiveContentListScreenKt.LiveContentListScreen(iVideoFrameViewModel, iLiveContentListViewModel, activityResultLauncher, flow, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                State firstState = (State) this.state1;
                State secondState = (State) this.state3;
                State thirdState = (State) this.state2;
                Function1 function1 = (Function1) this.state4;
                Composer composer = (Composer) composerArg;
                LiveContentListScreenKt.LiveAutoCleanModeLEffect(firstState, secondState, thirdState, function1, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Any kind other than 0, 1 or 2 comes here, so the slots must hold a VideoSource,
            // State, MutableState and PlayerErrorState in the order read below.
            default: {
                final VideoSource videoSource = (VideoSource) this.state3;
                final State state = (State) this.state1;
                final MutableState mutableState = (MutableState) this.state2;
                final PlayerErrorState playerErrorState = (PlayerErrorState) this.state4;
                Composer composer = (Composer) composerArg;
                LiveTimerEffectKt.LiveTimerEffect(videoSource, state, mutableState, playerErrorState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
