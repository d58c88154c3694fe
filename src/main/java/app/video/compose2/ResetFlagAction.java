/*
 * Wraps a mutable Boolean state in a no-argument action that sets it to false on each call;
 * repeated calls leave it false.
 */
package app.video.compose2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetFlagAction implements Function0 {
    public final MutableState flag;

    public ResetFlagAction(MutableState flag) {
        this.flag = flag;
    }

    public final Object invoke() {
        this.flag.setValue(Boolean.valueOf(false));
        return Unit.INSTANCE;
    }
}
