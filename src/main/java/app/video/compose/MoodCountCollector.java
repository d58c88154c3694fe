/*
 * A flow collector that copies every emitted VideoMoodCountListState into the wrapped
 * VideoMoodState.
 */
package app.video.compose;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.app.view.viewmodel.IVideoMoodViewModel;
import net.lantetix.phone.compose.state.VideoMoodState;

public final class MoodCountCollector implements FlowCollector<IVideoMoodViewModel.VideoMoodCountListState> {

    public final VideoMoodState moodState;

    public MoodCountCollector(VideoMoodState moodState) {
        this.moodState = moodState;
    }

    @Override
    public Object emit(IVideoMoodViewModel.VideoMoodCountListState state, Continuation<? super Unit> continuation) {
        // Returning Unit rather than suspending completes the emit at once, so the flow goes on to
        // its next value.
        moodState.setStateByVideoMoodCountListState(state);
        return Unit.INSTANCE;
    }
}
