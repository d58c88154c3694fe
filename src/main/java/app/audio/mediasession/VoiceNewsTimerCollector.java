/*
 * Passes each Long emitted by a Kotlin flow to the wrapped VoiceNewsTimer through
 * updateRemainingTime and returns Unit at once.
 */
package app.audio.mediasession;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import net.lantetix.phone.module.audio.VoiceNewsTimer;

public final class VoiceNewsTimerCollector implements FlowCollector {
    final VoiceNewsTimer timer;

    public VoiceNewsTimerCollector(VoiceNewsTimer voiceNewsTimer) {
        this.timer = voiceNewsTimer;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // The generic emit unboxes the value as a Number, so a non-Number value throws
        // ClassCastException before the timer sees it.
        return emit(((Number) value).longValue(), continuation);
    }

    public final Object emit(long time, Continuation<? super Unit> continuation) {
        this.timer.updateRemainingTime(time);
        return Unit.INSTANCE;
    }
}
