/*
 * Click callback that turns a tap into an ExpandVideoInfo event carrying the captured video's data
 * and hands it to the given event handler.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class ExpandVideoInfoAction implements Function0 {

    public final Function1 $onEvent;
    public final VideoContentListState.VideoContent $videoContent;

    public ExpandVideoInfoAction(Function1 onEvent, VideoContentListState.VideoContent videoContent) {
        this.$onEvent = onEvent;
        this.$videoContent = videoContent;
    }

    @Override
    public final Object invoke() {
        // The video data is read when the click happens, not at construction, so each tap uses
        // whatever getVideoData returns at that moment.
        VideoOverlayClickEvent.ExpandVideoInfo event = new VideoOverlayClickEvent.ExpandVideoInfo(this.$videoContent.getVideoData());

        this.$onEvent.invoke(event);
        return Unit.INSTANCE;
    }

}
