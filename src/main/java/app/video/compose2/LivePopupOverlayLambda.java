/*
 * Re-runs one of two live-video composables when its recompose scope restarts, and the constructor
 * used fixes which one. The overload taking a RowScope sets variant 1 for LivePopupOverlayScreenL,
 * and the one taking four State values sets variant 0 for HandleLiveOverlayScreenMode. Both paths
 * share content, the two State fields, the two callbacks and the changed mask. firstExtra and
 * secondExtra are typed Object so that each overload can keep its own argument types there.
 */
package app.video.compose2;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.ui.video.LiveContentListScreenKt;
import net.lantetix.phone.compose.ui.video.LiveOverlayScreenKt;

public final class LivePopupOverlayLambda implements Function2 {
    // 0 re-invokes the live content list body, 1 re-invokes the popup overlay
    public final int variant;
    /**
     * Holds the RowScope in variant 1 and the third State in variant 0. invoke casts it back by
     * variant, so it has to match the constructor that filled it.
     */
    public final Object firstExtra;
    public final VideoContentListState.VideoContent content;
    public final State firstState;
    public final Object secondExtra;
    public final State secondState;
    public final Function1 onEvent;
    public final Function1 onFetchVotes;
    public final int changed;

    public LivePopupOverlayLambda(RowScope rowScope, VideoContentListState.VideoContent content, State firstState, SnapshotStateList streamingIdList, State secondState, Function1 onEvent, Function1 onFetchVotes, int changed) {
        this.variant = 1;
        this.firstExtra = rowScope;
        this.content = content;
        this.firstState = firstState;
        this.secondExtra = streamingIdList;
        this.secondState = secondState;
        this.onEvent = onEvent;
        this.onFetchVotes = onFetchVotes;
        this.changed = changed;
    }

    public LivePopupOverlayLambda(VideoContentListState.VideoContent content, State firstState, State secondState, State state3, State state4, Function1 onEvent, Function1 onFetchVotes, int changed) {
        this.variant = 0;
        this.content = content;
        this.firstState = firstState;
        this.secondState = secondState;
        // The third and fourth State values go into the shared Object slots.
        // HandleLiveOverlayScreenMode then receives them in positions four and five, after
        // secondState.
        this.firstExtra = state3;
        this.secondExtra = state4;
        this.onEvent = onEvent;
        this.onFetchVotes = onFetchVotes;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                State state3 = (State) this.firstExtra;
                State state4 = (State) this.secondExtra;
                Composer composer = (Composer) composerArg;
                LiveContentListScreenKt.HandleLiveOverlayScreenMode(this.content, this.firstState, this.secondState, state3, state4, this.onEvent, this.onFetchVotes, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
            // Any variant other than 0 lands here. Only the RowScope constructor produces that, so
            // the RowScope and SnapshotStateList casts below match what was stored.
            default: {
                RowScope rowScope = (RowScope) this.firstExtra;
                SnapshotStateList list = (SnapshotStateList) this.secondExtra;
                Composer composer = (Composer) composerArg;
                LiveOverlayScreenKt.LivePopupOverlayScreenL(rowScope, this.content, this.firstState, list, this.secondState, this.onEvent, this.onFetchVotes, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
