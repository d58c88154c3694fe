/*
 * Runs a stored callback only when the size of a shared float state reaches a threshold. Both the
 * offset and the callback are read from Compose state at call time, so the latest values are used.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThresholdCheckAction implements Function0 {
    public final MutableFloatState offset;
    public final float threshold;
    public final State action;

    public ThresholdCheckAction(MutableFloatState offset, float threshold, State action) {
        this.offset = offset;
        this.threshold = threshold;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        float offsetAbs = Math.abs(this.offset.getFloatValue());
        float threshold = this.threshold;
        // Sign is ignored and equality counts. An offset of -30 with a threshold of 30 runs the
        // callback, and a NaN offset never does.
        if (offsetAbs >= threshold) {
            ((Function0) this.action.getValue()).invoke();
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
