/*
 * Turns a one-argument overlay event callback into no-argument click actions. The constructor's
 * variant fixes which VideoOverlayClickEvent singleton invoke sends each time it is called, and
 * each call returns Unit.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.compose.clickevent.VideoOverlayClickEvent;

public final class OverlayClickAction implements Function0 {
    /**
     * This receives the chosen event. A null value throws NullPointerException at the first click.
     */
    public final Function1 onEvent;
    // Selects which click event this handler sends.
    public final int variant;

    public OverlayClickAction(Function1 onEvent, int variant) {
        this.variant = variant;
        this.onEvent = onEvent;
    }

    public final Object invoke() {
        Function1 function1 = this.onEvent;
        // Several variants send the same event: 0 and 10 send Back, 2 and 8 Login, 4 and 9
        // ShowMsgTextField, 6 and 11 NotAllowAdultContent, and 5 shares AllowAdultContent with
        // default. Changing one case does not change its twin.
        switch (this.variant) {
            case 0:
                function1.invoke(VideoOverlayClickEvent.Back.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                function1.invoke(VideoOverlayClickEvent.CloseChatroom.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                function1.invoke(VideoOverlayClickEvent.Login.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                function1.invoke(VideoOverlayClickEvent.ChatroomError.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                function1.invoke(VideoOverlayClickEvent.ShowMsgTextField.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                function1.invoke(VideoOverlayClickEvent.AllowAdultContent.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                function1.invoke(VideoOverlayClickEvent.NotAllowAdultContent.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                // Variant 7 is the only one that sends CloseMsgTextField. Likewise, 1 is the only
                // one for CloseChatroom and 3 the only one for ChatroomError.
                function1.invoke(VideoOverlayClickEvent.CloseMsgTextField.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                function1.invoke(VideoOverlayClickEvent.Login.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                function1.invoke(VideoOverlayClickEvent.ShowMsgTextField.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                function1.invoke(VideoOverlayClickEvent.Back.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                function1.invoke(VideoOverlayClickEvent.NotAllowAdultContent.INSTANCE);
                return Unit.INSTANCE;
            default:
                // Every value outside 0 to 11, such as 12 or -1, lands here.
                function1.invoke(VideoOverlayClickEvent.AllowAdultContent.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
