/*
 * Turns a one-argument event callback into a no-argument action that sends the Back overlay event
 * to it on each call.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class BackClickAction implements Function0 {
    public final Function1 onEvent;

    public BackClickAction(Function1 onEvent) {
        this.onEvent = onEvent;
    }

    public final Object invoke() {
        Function1 function1 = this.onEvent;
        // If onEvent is null, this throws NullPointerException.
        function1.invoke(VideoOverlayClickEvent.Back.INSTANCE);
        return Unit.INSTANCE;
    }
}
