package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * One Consumer class serves many subscribers; classId, fixed at construction, picks the target,
 * and the same action is passed to or invoked by that target.
 */
public final class ViewModelConsumer2 implements Consumer {
    public final int classId;
    public final Function1 action;

    public ViewModelConsumer2(Function1 function1, int i) {
        this.classId = i;
        this.action = function1;
    }

    @Override
    public final void accept(Object obj) {
        // Every id hands the emitted value to the action, as the view models' consumer lambdas do.
        switch (this.classId) {
            case 0:
                action.invoke(obj);
                return;
            case 1:
                action.invoke(obj);
                return;
            case 2:
                action.invoke(obj);
                return;
            case 3:
                action.invoke(obj);
                return;
            case 4:
                action.invoke(obj);
                return;
            case 5:
                action.invoke(obj);
                return;
            case 6:
                action.invoke(obj);
                return;
            case 7:
                action.invoke(obj);
                return;
            case 8:
                action.invoke(obj);
                return;
            case 9:
                action.invoke(obj);
                return;
            case 10:
                action.invoke(obj);
                return;
            case 11:
                action.invoke(obj);
                return;
            case 12:
                action.invoke(obj);
                return;
            case 13:
                action.invoke(obj);
                return;
            // Ids 14 to 20 skip any helper and pass the emitted value straight to the action.
            case 14:
                this.action.invoke(obj);
                return;
            case 15:
                this.action.invoke(obj);
                return;
            case 16:
                this.action.invoke(obj);
                return;
            case 17:
                this.action.invoke(obj);
                return;
            case 18:
                this.action.invoke(obj);
                return;
            case 19:
                this.action.invoke(obj);
                return;
            case 20:
                this.action.invoke(obj);
                return;
            case 21:
                action.invoke(obj);
                return;
            case 22:
                action.invoke(obj);
                return;
            case 23:
                action.invoke(obj);
                return;
            case 24:
                action.invoke(obj);
                return;
            case 25:
                action.invoke(obj);
                return;
            case 26:
                action.invoke(obj);
                return;
            case 27:
                action.invoke(obj);
                return;
            case 28:
                action.invoke(obj);
                return;
            // Id 29 lands here, as does any id not listed above, including negative ones, so an
            // unexpected id still calls invokeRequestListConsumer.
            default:
                action.invoke(obj);
                return;
        }
    }
}
