/*
 * Keeps one NewThreadScheduler, created when the class loads, for shared use.
 */
package rx.schedulers;

import io.reactivex.internal.schedulers.NewThreadScheduler;

public abstract class NewThreadSchedulerHolder {
    public static final NewThreadScheduler newThread = new NewThreadScheduler();
}
