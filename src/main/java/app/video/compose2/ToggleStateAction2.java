/*
 * Inverts the Boolean held in a MutableState each time it is invoked, so it can serve as a
 * no-argument callback.
 */
package app.video.compose2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Flips the boolean held by the given state.
 */
public final class ToggleStateAction2 implements Function0 {
    public final MutableState toggleState;

    public ToggleStateAction2(MutableState toggleState) {
        this.toggleState = toggleState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Reads the value, negates it and writes it back. A null or non-Boolean value throws on
        // the cast or the unboxing.
        this.toggleState.setValue(Boolean.valueOf(!((Boolean) this.toggleState.getValue()).booleanValue()));
        return Unit.INSTANCE;
    }
}
