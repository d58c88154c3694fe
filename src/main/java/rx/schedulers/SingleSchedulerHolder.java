/*
 * Keeps one SingleScheduler, created when the class loads, for shared use.
 */
package rx.schedulers;

import io.reactivex.internal.schedulers.SingleScheduler;

public abstract class SingleSchedulerHolder {
    public static final SingleScheduler single = new SingleScheduler();
}
