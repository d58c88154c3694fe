/*
 * Turns a follow toggle into a ProgramFollowing event for the held video and hands it to
 * onFollowChanged, returning Unit.
 */
package app.video.compose2;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class ProgramFollowingAction implements Function1 {
    public final Function1 onFollowChanged;
    public final VideoContentListState.VideoContent video;
    /**
     * Read at each invoke and cast through Number to long, so any numeric box works; an Integer 5
     * becomes 5L.
     */
    public final State timeState;

    public ProgramFollowingAction(Function1 onFollowChanged, VideoContentListState.VideoContent video, State timeState) {
        this.onFollowChanged = onFollowChanged;
        this.video = video;
        this.timeState = timeState;
    }

    @Override
    public final Object invoke(Object followingArg) {
        boolean following = ((Boolean) followingArg).booleanValue();
        VideoOverlayClickEvent.ProgramFollowing event = new VideoOverlayClickEvent.ProgramFollowing(this.video.getVideoData().getProgramId(), this.video.getVideoData().getProgramName(), this.video.getVideoData().getProgramImg(), following,
                ((Number) this.timeState.getValue()).longValue());
        this.onFollowChanged.invoke(event);
        return Unit.INSTANCE;
    }
}
