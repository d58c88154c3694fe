/*
 * Turns a click into a VideoOverlayClickEvent that carries the content's video data and hands it
 * to the stored callback. id 1 sends EnterLiveRoom, and every other id sends UpgradeLastVersion.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoContentListState;
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

/**
 * Sends an enter-live-room event for id 1, otherwise an upgrade event.
 */
public final class VideoOverlayClickAction implements Function0 {
    /**
     * Only the value 1 is special; 0, 2 or a negative id all produce the upgrade event.
     */
    public final int id;
    public final Function1 onVideoOverlayClickEvent;
    public final VideoContentListState.VideoContent content;

    public VideoOverlayClickAction(int id, Function1 onVideoOverlayClickEvent, VideoContentListState.VideoContent content) {
        this.id = id;
        this.onVideoOverlayClickEvent = onVideoOverlayClickEvent;
        this.content = content;
    }

    @Override
    public final Object invoke() {
        // The video data is fetched at click time rather than captured at construction; a null
        // content throws here.
        if (this.id != 1) {
            this.onVideoOverlayClickEvent
                    .invoke(new VideoOverlayClickEvent.UpgradeLastVersion(
                            this.content.getVideoData()));
        } else {
            this.onVideoOverlayClickEvent
                    .invoke(new VideoOverlayClickEvent.EnterLiveRoom(
                            this.content.getVideoData()));
        }
        return Unit.INSTANCE;
    }
}
