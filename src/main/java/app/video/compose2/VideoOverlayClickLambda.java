/*
 * Turns a click into one of three events sent to the captured onEvent callback, each carrying the
 * captured VideoData. Variant 0 sends ExpandVideoInfo, 1 sends OrientationChanging with true, and
 * any other value sends Comment. Unlike the other classes here, it takes no arguments and touches
 * no Composer. A new event object is built on every call.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.app.model.state.VideoData;
import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;
import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent;

public final class VideoOverlayClickLambda implements Function0 {
    // Selects which click event is sent
    public final int variant;
    public final Function1 onEvent;
    public final VideoData data;

    public VideoOverlayClickLambda(Function1 onEvent, VideoData videoData, int variant) {
        this.variant = variant;
        this.onEvent = onEvent;
        this.data = videoData;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                this.onEvent.invoke(new VideoOverlayClickEvent.ExpandVideoInfo(this.data));
                return Unit.INSTANCE;
            }
            case 1: {
                this.onEvent.invoke(new VideoToolBarClickEvent.OrientationChanging(true, this.data));
                return Unit.INSTANCE;
            }
            default: {
                this.onEvent.invoke(new VideoToolBarClickEvent.Comment(this.data));
                return Unit.INSTANCE;
            }
        }
    }
}
