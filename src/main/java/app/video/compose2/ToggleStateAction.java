/*
 * Flips the Boolean held in a MutableState on each call, so true becomes false and back again. The
 * state must hold a non-null Boolean or unboxing throws.
 */
package app.video.compose2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleStateAction implements Function0 {
    public final MutableState toggleState;

    public ToggleStateAction(MutableState toggleState) {
        this.toggleState = toggleState;
    }

    @Override
    public final Object invoke() {
        MutableState toggleState = this.toggleState;
        toggleState.setValue(!((Boolean) toggleState.getValue()).booleanValue());
        return Unit.INSTANCE;
    }
}
