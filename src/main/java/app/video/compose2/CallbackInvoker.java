/*
 * Wraps an action as a Function0 whose result depends on kind. For kinds 0 through 10, invoking it
 * runs the action and returns Unit. For any other kind it hands the action to
 * AudioPlayerWrapper.invokeCallback and returns that call's result.
 */
package app.video.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.lantetix.phone.utils.AudioPlayerWrapper;

public final class CallbackInvoker implements Function0 {
    public final int kind;
    public final Function0 action;

    /**
     * @param action The callback executed when this Function0 is invoked.
     * @param kind Selects how the callback is run.
     */
    public CallbackInvoker(Function0 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                this.action.invoke();
                return Unit.INSTANCE;
            case 7: {
                this.action.invoke();
                return Unit.INSTANCE;
            }
            case 8:
            case 9:
            case 10:
                this.action.invoke();
                return Unit.INSTANCE;
            // Negative kinds and kinds above 10 land here, so invoke returns whatever
            // invokeCallback returns instead of Unit.
            default:
                return AudioPlayerWrapper.invokeCallback(this.action);
        }
    }
}
