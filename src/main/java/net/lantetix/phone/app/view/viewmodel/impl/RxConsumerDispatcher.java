/*
 * Adapts a Kotlin Function1 to an RxJava Consumer, so a Kotlin lambda can go where Rx expects a
 * consumer. The index only selects a case label and never changes what happens. Whatever the
 * handler returns is dropped, and an exception thrown by the handler propagates out of accept to
 * Rx.
 */
package net.lantetix.phone.app.view.viewmodel.impl;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * 依索引把Rx通知轉給對應的回呼
 * */
public final class RxConsumerDispatcher implements Consumer {

    public final int index;

    /**
     * The handler is kept by reference and is the only behaviour this class has, so one instance
     * can serve any number of items.
     */
    public final Function1 handler;

    /**
     * index has no range check. Values below 0 or above 28 fall to the default case.
     */
    public RxConsumerDispatcher(Function1 handler, int index) {
        this.index = index;
        this.handler = handler;
    }

    /**
     * Every index hands the item to the handler, as the view models' own consumer lambdas do.
     */
    @Override public final void accept(Object item) {
        // Each case returns right after its call, so the handler runs exactly once per item.
        switch (index) {
            case 0:
                handler.invoke(item);
                return;
            case 1:
                handler.invoke(item);
                return;
            case 2:
                handler.invoke(item);
                return;
            case 3:
                handler.invoke(item);
                return;
            case 4:
                handler.invoke(item);
                return;
            case 5:
                handler.invoke(item);
                return;
            case 6:
                handler.invoke(item);
                return;
            case 7:
                handler.invoke(item);
                return;
            case 8:
                handler.invoke(item);
                return;
            case 9:
                handler.invoke(item);
                return;
            case 10:
                handler.invoke(item);
                return;
            case 11: {
                handler.invoke(item);
                return;
            }
            case 12:
                handler.invoke(item);
                return;
            case 13:
                handler.invoke(item);
                return;
            case 14:
                handler.invoke(item);
                return;
            case 15:
                handler.invoke(item);
                return;
            case 16:
                handler.invoke(item);
                return;
            case 17:
                handler.invoke(item);
                return;
            case 18:
                handler.invoke(item);
                return;
            case 19:
                handler.invoke(item);
                return;
            case 20:
                handler.invoke(item);
                return;
            case 21:
                handler.invoke(item);
                return;
            case 22:
                handler.invoke(item);
                return;
            case 23:
                handler.invoke(item);
                return;
            case 24:
                handler.invoke(item);
                return;
            case 25:
                handler.invoke(item);
                return;
            case 26:
                handler.invoke(item);
                return;
            case 27: {
                handler.invoke(item);
                return;
            }
            case 28: {
                handler.invoke(item);
                return;
            }
            // The default case needs no return because the switch ends here.
            default: {
                handler.invoke(item);
            }
        }
    }
}
