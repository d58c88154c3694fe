/*
 * Keeps one IoScheduler, created when the class loads, for shared use.
 */
package rx.schedulers;

import io.reactivex.internal.schedulers.IoScheduler;

public abstract class IoSchedulerHolder {
    public static final IoScheduler io = new IoScheduler();
}
