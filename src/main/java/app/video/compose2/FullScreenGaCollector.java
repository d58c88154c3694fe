/*
 * Flow collector that records a full-screen analytics action each time the observed visibility
 * flow emits.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.player.tracker.GaAction;
import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;

public final class FullScreenGaCollector implements FlowCollector {

    public final PlayerAnalyticsState $analyticsState;
    public final VideoContentListState.VideoContent $videoContent;

    public FullScreenGaCollector(PlayerAnalyticsState analyticsState, VideoContentListState.VideoContent videoContent) {
        this.$analyticsState = analyticsState;
        this.$videoContent = videoContent;
    }

    /**
     * The emitted value is only unboxed and then discarded, so true and false both log the same
     * GaAction.FullScreen(false) for the captured video; a null or non-Boolean item throws at the
     * unboxing before anything is logged.
     */
    @Override
    public final Object emit(Object newVisibility, Continuation $completion) {
        ((Boolean) newVisibility).booleanValue();
        // Id, program type, title and program name are all read again from the video data on each
        // emission.
        this.$analyticsState.setGaAction(this.$videoContent.getVideoData().getId(), this.$videoContent.getVideoData().getProgramType(), this.$videoContent.getVideoData().getTitle(), new GaAction.FullScreen(false), this.$videoContent.getVideoData().getProgramName());
        return Unit.INSTANCE;
    }

}
