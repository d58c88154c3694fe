/*
 * Registration and every dispatch lock the same observer list. Each dispatch copies the list while
 * holding the lock and then calls the observers outside it. Because of this, an observer may
 * register another one during a callback without a ConcurrentModificationException, and the new
 * observer only receives later events.
 */
package com.jalderio.android.ubt;

import android.content.Context;

import java.util.ArrayList;

/**
 * Hands every tracking event to the registered observers, in the order they registered.
 */
public abstract class UBT_Observable {
    public final Context context;
    public final ArrayList<UBT_Observer> observers = new ArrayList<>();

    public UBT_Observable(Context context) {
        this.context = context;
    }

    public void registerObserver(UBT_Observer observer) {
        synchronized (observers) {
            // Null is ignored, and so is an observer already equal to a registered one, so nobody
            // is called twice for the same event.
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void eventBegin(UBT_Event event, int flags) {
        for (UBT_Observer o : snapshot()) {
            o.onEventBegin(event, flags);
        }
    }

    public void eventEnd(UBT_Event event, int flags) {
        for (UBT_Observer o : snapshot()) {
            o.onEventEnd(event, flags);
        }
    }

    /**
     * Observers get the context passed here, not the context field.
     */
    public void sessionBegin(Context context, int flags) {
        for (UBT_Observer o : snapshot()) {
            o.onSessionBegin(context, flags);
        }
    }

    public void sessionEnd(Context context, int flags) {
        for (UBT_Observer o : snapshot()) {
            o.onSessionEnd(context, flags);
        }
    }

    /**
     * The copy is taken under the lock so that a concurrent registerObserver cannot change the
     * list while it is being copied.
     */
    private ArrayList<UBT_Observer> snapshot() {
        synchronized (observers) {
            return new ArrayList<>(observers);
        }
    }
}
