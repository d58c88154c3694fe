/*
 * Click handler that builds a Program event from the captured content's program id, name and
 * image, with a constant false as the fourth argument, and sends it to onEvent.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class ProgramClickAction3 implements Function0 {
    public final Function1 $onEvent;
    public final VideoContentListState.VideoContent $this_ProgramClickAction;

    public ProgramClickAction3(Function1 onEvent, VideoContentListState.VideoContent videoContent) {
        this.$onEvent = onEvent;
        this.$this_ProgramClickAction = videoContent;
    }

    @Override
    public final Object invoke() {
        // getVideoData is called once for each field, so the three fields are read at click time
        // rather than when the handler is built.
        VideoOverlayClickEvent.Program program = new VideoOverlayClickEvent.Program(this.$this_ProgramClickAction.getVideoData().getProgramId(), this.$this_ProgramClickAction.getVideoData().getProgramName(), this.$this_ProgramClickAction.getVideoData().getProgramImg(), false);
        this.$onEvent.invoke(program);
        return Unit.INSTANCE;
    }
}
