/*
 * Click handler: each time it is invoked, it wraps the captured content's video data in an
 * ExpandVideoInfo event, passes the event to the onEvent callback and returns Unit.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class ExpandVideoClickAction implements Function0 {
    public final Function1 $onEvent;
    public final VideoContentListState.VideoContent $this_ExpandVideoClickAction;

    public ExpandVideoClickAction(Function1 onEvent, VideoContentListState.VideoContent videoContent) {
        this.$onEvent = onEvent;
        this.$this_ExpandVideoClickAction = videoContent;
    }

    @Override
    public final Object invoke() {
        // The video data is fetched from the captured content at click time, and a new event
        // object is built for every click.
        VideoOverlayClickEvent.ExpandVideoInfo expandVideoInfo = new VideoOverlayClickEvent.ExpandVideoInfo(this.$this_ExpandVideoClickAction.getVideoData());
        this.$onEvent.invoke(expandVideoInfo);
        return Unit.INSTANCE;
    }
}
