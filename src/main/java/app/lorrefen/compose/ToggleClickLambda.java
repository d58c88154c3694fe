/*
 * Reports the inverse of a captured enabled flag to a callback, either as a Boolean (mode 0) or
 * wrapped in VideoToolBarClickEvent.Danmaku (any other mode).
 */
package app.lorrefen.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.lantetix.phone.compose.clickevent.VideoToolBarClickEvent;

public final class ToggleClickLambda implements Function0 {
    public final int mode;
    public final Function1 onToggle;
    public final boolean enabled;

    public ToggleClickLambda(int mode, boolean enabled, Function1 onToggle) {
        this.mode = mode;
        this.onToggle = onToggle;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        Function1 onToggle = this.onToggle;
        boolean enabled = this.enabled;
        switch (this.mode) {
            case 0:
                // enabled is fixed at construction, so repeated calls send the same value. With
                // enabled true, each call sends false.
                onToggle.invoke(Boolean.valueOf(enabled ^ true));
                return Unit.INSTANCE;
            default:
                onToggle.invoke(new VideoToolBarClickEvent.Danmaku(enabled ^ true));
                return Unit.INSTANCE;
        }
    }
}
