/*
 * Collects a Boolean flow and, on each emission, records a non-fullscreen GA action for the video
 * on the pager's current page. The emitted value is unboxed but chooses nothing, so true and false
 * emissions do the same work. The list is read from the State and the page index from the
 * PagerState at emission time, not at construction.
 */
package app.video.compose2;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.State;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.module.player.tracker.GaAction;
import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.compose.state.PlayerAnalyticsState;

public final class GaPageFlowCollector implements FlowCollector {
    public final State $state;
    public final PagerState $pagerState;
    public final PlayerAnalyticsState $analyticsState;

    public GaPageFlowCollector(State state, PagerState pagerState, PlayerAnalyticsState playerAnalyticsState) {
        this.$state = state;
        this.$pagerState = pagerState;
        this.$analyticsState = playerAnalyticsState;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ((Boolean) value).booleanValue();
        // getOrNull gives null for an index past the end, e.g. current page 3 of a three-item
        // list, so nothing is recorded in that case.
        VideoContentListState.VideoContent videoContent = (VideoContentListState.VideoContent) CollectionsKt.getOrNull((List) this.$state.getValue(), this.$pagerState.getCurrentPage());
        if (videoContent != null) {
            VideoData videoData = videoContent.getVideoData();
            if (videoData != null) {
                this.$analyticsState.setGaAction(videoData.getId(), videoData.getProgramType(), videoData.getTitle(), new GaAction.FullScreen(false), videoData.getProgramName());
            }
        }
        return Unit.INSTANCE;
    }
}
