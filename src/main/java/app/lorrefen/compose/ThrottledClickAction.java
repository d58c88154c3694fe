/*
 * Forwards a click to the callback held in a State at most once per interval. A shared long state
 * holds the time of the last accepted click. Every invocation reads and writes that time, so
 * instances sharing one state throttle each other.
 */
package app.lorrefen.compose;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThrottledClickAction implements Function0 {
    public final int mode;
    public final long intervalMillis;
    public final MutableLongState lastClickTime;
    public final State action;

    public ThrottledClickAction(long intervalMillis, MutableLongState lastClickTime, State action, int mode) {
        this.mode = mode;
        this.intervalMillis = intervalMillis;
        this.lastClickTime = lastClickTime;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        State action = this.action;
        long intervalMillis = this.intervalMillis;
        MutableLongState lastClickTime = this.lastClickTime;
        // All three branches run the same check, so mode does not change the result.
        switch (this.mode) {
            case 0: {
                long currentTimeMillis = System.currentTimeMillis();
                // Clicks within the interval since the last accepted one are ignored.
                if (currentTimeMillis - lastClickTime.getLongValue() < intervalMillis) {
                    return Unit.INSTANCE;
                }
                // The time is recorded before the callback runs, so a nested call made by the
                // callback is throttled. Example: with an interval of 500 and a last time of 1000,
                // a click at 1400 is dropped (400 < 500), and one at 1500 is accepted and stores
                // 1500.
                lastClickTime.setLongValue(currentTimeMillis);
                ((Function0) action.getValue()).invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime.getLongValue() < intervalMillis) {
                    return Unit.INSTANCE;
                }
                lastClickTime.setLongValue(currentTimeMillis);
                ((Function0) action.getValue()).invoke();
                return Unit.INSTANCE;
            }
            default: {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime.getLongValue() < intervalMillis) {
                    return Unit.INSTANCE;
                }
                lastClickTime.setLongValue(currentTimeMillis);
                ((Function0) action.getValue()).invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
