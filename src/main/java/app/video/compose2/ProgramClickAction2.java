/*
 * Turns a click into a Program overlay event and passes that event to onClick. The event is built
 * from the held video's program id, name and image, with the last flag fixed to false. The video
 * data is read at each invoke, not at construction.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class ProgramClickAction2 implements Function0 {
    public final Function1 onClick;
    public final VideoContentListState.VideoContent video;

    public ProgramClickAction2(Function1 onClick, VideoContentListState.VideoContent video) {
        this.onClick = onClick;
        this.video = video;
    }

    @Override
    public final Object invoke() {
        VideoOverlayClickEvent.Program program = new VideoOverlayClickEvent.Program(this.video.getVideoData().getProgramId(), this.video.getVideoData().getProgramName(), this.video.getVideoData().getProgramImg(), false);
        this.onClick.invoke(program);
        return Unit.INSTANCE;
    }
}
