/*
 * Click callback that always sends the single Portrait overlay event to the captured handler.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class PortraitClickAction implements Function0 {

    public final Function1 $onClick;

    public PortraitClickAction(Function1 onClick) {
        this.$onClick = onClick;
    }

    @Override
    public final Object invoke() {
        // Portrait.INSTANCE is a shared object, so every click passes the same event instance.
        this.$onClick.invoke(VideoOverlayClickEvent.Portrait.INSTANCE);
        return Unit.INSTANCE;
    }

}
