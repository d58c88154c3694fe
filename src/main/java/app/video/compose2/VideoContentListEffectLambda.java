/*
 * Re-runs one of two composables from the video content list when its recompose scope restarts.
 * Variant 0 calls CleanModeLEffect with volume, playing, buffering, failure, metadata and error
 * state. Variant 1 calls VideoContentListScreenWithPaging with two flows, three view models and
 * the page-view API model. The constructor chosen sets the variant, and six Object-typed slots let
 * both argument lists share one class. invoke casts each slot back by variant before forwarding
 * the captured changed mask.
 */
package app.video.compose2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

import net.lantetix.phone.app.model.repository.api.IHitPvApiModel;
import net.lantetix.phone.app.view.viewmodel.IHaveReadViewModel;
import net.lantetix.phone.app.view.viewmodel.IVideoContentListViewModel;
import net.lantetix.phone.app.view.viewmodel.IVideoFrameViewModel;
import net.lantetix.phone.compose.state.PlayerErrorState;
import net.lantetix.phone.compose.ui.video.VideoContentListScreenKt;

public final class VideoContentListEffectLambda implements Function2 {
    // 0 re-invokes CleanModeLEffect, 1 re-invokes VideoContentListScreenWithPaging
    public final int variant;
    public final Object first;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * Variant 0 stores the second MutableState here, which is that constructor's fifth parameter.
     * Variant 1 stores the frame view model, which is its second parameter.
     */
    public final Object second;
    public final Object sixth;
    /**
     * The caller's changed mask, reused on every restart with bit 0 added.
     */
    public final int changed;

    public VideoContentListEffectLambda(MutableState mutableState, State state, State state2, State state3, MutableState mutableState2, PlayerErrorState playerErrorState, int changed) {
        this.variant = 0;
        this.first = mutableState;
        this.third = state;
        this.fourth = state2;
        this.fifth = state3;
        this.second = mutableState2;
        this.sixth = playerErrorState;
        this.changed = changed;
    }

    public VideoContentListEffectLambda(Flow flow, IVideoFrameViewModel frameViewModel, IVideoContentListViewModel contentListViewModel, IHaveReadViewModel haveReadViewModel, IHitPvApiModel hitPvApiModel, Flow flow2, int changed) {
        this.variant = 1;
        this.first = flow;
        this.second = frameViewModel;
        this.third = contentListViewModel;
        this.fourth = haveReadViewModel;
        this.fifth = hitPvApiModel;
        this.sixth = flow2;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                // Slots are read in constructor-parameter order (first, third, fourth, fifth,
                // second, sixth). That is why mediaMetadata comes from second but is passed fifth.
                MutableState volumeState = (MutableState) this.first;
                State isPlaying = (State) this.third;
                State isBuffering = (State) this.fourth;
                State isFail = (State) this.fifth;
                MutableState mediaMetadata = (MutableState) this.second;
                PlayerErrorState errorState = (PlayerErrorState) this.sixth;
                Composer composer = (Composer) composerArg;
                VideoContentListScreenKt.CleanModeLEffect(volumeState, isPlaying, isBuffering, isFail, mediaMetadata, errorState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Any variant other than 0 comes here. Only the Flow constructor sets that, and its
            // slots map one to one, in order, onto the six arguments.
            default: {
                Flow flow = (Flow) this.first;
                IVideoFrameViewModel frameViewModel = (IVideoFrameViewModel) this.second;
                IVideoContentListViewModel contentListViewModel = (IVideoContentListViewModel) this.third;
                IHaveReadViewModel haveReadViewModel = (IHaveReadViewModel) this.fourth;
                IHitPvApiModel hitPvApiModel = (IHitPvApiModel) this.fifth;
                Flow flow2 = (Flow) this.sixth;
                Composer composer = (Composer) composerArg;
                VideoContentListScreenKt.VideoContentListScreenWithPaging(flow, frameViewModel, contentListViewModel, haveReadViewModel, hitPvApiModel, flow2, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
