/*
 * Adapts a Kotlin Function1 to an RxJava Consumer, so a view model lambda can be handed to Rx
 * calls that take a Consumer. Each accepted item goes to the callback unchanged, and the
 * callback's return value is dropped because accept returns void.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * Rx consumer shared by several view models. Every selector hands the emitted item to the
 * callback, as the view models' own consumer lambdas do.
 */
public final class ViewModelConsumer implements Consumer {

    /**
     * Any int is accepted, including negatives and values above 28, which take the default branch;
     * no value leads to a different effect.
     */
    public final int selector;

    /**
     * The callback is invoked on whatever thread the Rx chain delivers the item on. A null
     * callback throws NullPointerException on the first accepted item.
     */
    public final Function1 callback;

    public ViewModelConsumer(Function1 callback, int selector) {
        this.selector = selector;
        this.callback = callback;
    }

    @Override
    public final void accept(Object object) {
        switch (selector) {
            case 0:
                // An exception thrown by the callback propagates out of accept to the calling Rx
                // operator.
                callback.invoke(object);
                break;
            case 1:
                callback.invoke(object);
                break;
            case 2:
                callback.invoke(object);
                break;
            case 3:
                callback.invoke(object);
                break;
            case 4:
                callback.invoke(object);
                break;
            case 5:
                callback.invoke(object);
                break;
            case 6:
                callback.invoke(object);
                break;
            case 7:
                callback.invoke(object);
                break;
            case 8:
                callback.invoke(object);
                break;
            case 9:
                callback.invoke(object);
                break;
            case 10:
                callback.invoke(object);
                break;
            case 11:
                callback.invoke(object);
                break;
            case 12:
                callback.invoke(object);
                break;
            case 13:
                callback.invoke(object);
                break;
            case 14:
                callback.invoke(object);
                break;
            case 15:
                callback.invoke(object);
                break;
            case 16:
                callback.invoke(object);
                break;
            case 17:
                callback.invoke(object);
                break;
            case 18:
                callback.invoke(object);
                break;
            case 19:
                callback.invoke(object);
                break;
            case 20:
                callback.invoke(object);
                break;
            case 21:
                callback.invoke(object);
                break;
            case 22:
                callback.invoke(object);
                break;
            case 23:
                callback.invoke(object);
                break;
            case 24:
                callback.invoke(object);
                break;
            case 25:
                callback.invoke(object);
                break;
            case 26:
                callback.invoke(object);
                break;
            case 27:
                callback.invoke(object);
                break;
            case 28:
                callback.invoke(object);
                break;
            default:
                // Reached for every selector outside 0 to 28, with the same effect as the numbered
                // cases.
                callback.invoke(object);
                break;
        }
   }
}
