/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer so view models can pass lambdas as
 * subscribe callbacks. classId only picks a switch case, and every case, the default included,
 * forwards the emitted value to the same action and drops its result.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ViewModelConsumer2 implements Consumer {
    /**
     * Any int is accepted; values outside 0 to 28 fall to the default case, which behaves the
     * same.
     */
    public final int classId;
    /**
     * Receives every value unchanged; its return value is discarded.
     */
    public final Function1 action;

    public ViewModelConsumer2(Function1 action, int classId) {
        this.classId = classId;
        this.action = action;
    }

    /**
     * An exception thrown by the action is not caught here, so it leaves accept and reaches
     * whoever called it.
     */
    @Override
    public final void accept(Object value) {
        // Every id hands the emitted value to the action, as the view models' consumer lambdas do.
        switch (this.classId) {
            case 0:
                action.invoke(value);
                return;
            case 1:
                action.invoke(value);
                return;
            case 2:
                action.invoke(value);
                return;
            case 3:
                action.invoke(value);
                return;
            case 4:
                action.invoke(value);
                return;
            case 5:
                action.invoke(value);
                return;
            case 6:
                action.invoke(value);
                return;
            case 7:
                action.invoke(value);
                return;
            case 8:
                action.invoke(value);
                return;
            case 9:
                action.invoke(value);
                return;
            case 10:
                action.invoke(value);
                return;
            case 11:
                action.invoke(value);
                return;
            case 12:
                action.invoke(value);
                return;
            case 13:
                action.invoke(value);
                return;
            // Cases 14 to 20 read the field through this, and the result is the same as in the
            // other cases.
            case 14:
                this.action.invoke(value);
                return;
            case 15:
                this.action.invoke(value);
                return;
            case 16:
                this.action.invoke(value);
                return;
            case 17:
                this.action.invoke(value);
                return;
            case 18:
                this.action.invoke(value);
                return;
            case 19:
                this.action.invoke(value);
                return;
            case 20:
                this.action.invoke(value);
                return;
            case 21:
                action.invoke(value);
                return;
            case 22:
                action.invoke(value);
                return;
            case 23:
                action.invoke(value);
                return;
            case 24:
                action.invoke(value);
                return;
            case 25:
                action.invoke(value);
                return;
            case 26:
                action.invoke(value);
                return;
            case 27:
                action.invoke(value);
                return;
            case 28:
                action.invoke(value);
                return;
            // The default case keeps the same forwarding, so a new id needs no new case.
            default:
                action.invoke(value);
                return;
        }
    }
}
