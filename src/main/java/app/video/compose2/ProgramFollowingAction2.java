/*
 * Boolean callback that turns each call into a ProgramFollowing event. The event combines the
 * captured content's program id, name and image with the given boolean and the current number held
 * in programFollowingState.
 */
package app.video.compose2;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class ProgramFollowingAction2 implements Function1 {
    public final Function1 $onEvent;
    public final VideoContentListState.VideoContent $this_ProgramFollowingAction;
    public final State $programFollowingState;

    public ProgramFollowingAction2(Function1 onEvent, VideoContentListState.VideoContent videoContent, State programFollowingState) {
        this.$onEvent = onEvent;
        this.$this_ProgramFollowingAction = videoContent;
        this.$programFollowingState = programFollowingState;
    }

    public final void invoke(boolean following) {
        // The state is read at call time and may hold any Number subtype; for example, an Integer
        // 42 becomes 42L. A null value throws NullPointerException.
        VideoOverlayClickEvent.ProgramFollowing programFollowing = new VideoOverlayClickEvent.ProgramFollowing(this.$this_ProgramFollowingAction.getVideoData().getProgramId(), this.$this_ProgramFollowingAction.getVideoData().getProgramName(), this.$this_ProgramFollowingAction.getVideoData().getProgramImg(), following, ((Number) this.$programFollowingState.getValue()).longValue());
        this.$onEvent.invoke(programFollowing);
    }

    @Override
    public Object invoke(Object value) {
        // Unboxing throws ClassCastException for a non-Boolean argument and NullPointerException
        // for null.
        boolean following = (Boolean) value;
        this.invoke(following);
        return Unit.INSTANCE;
    }
}
