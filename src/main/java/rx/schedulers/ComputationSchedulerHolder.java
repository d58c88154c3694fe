/*
 * Keeps one ComputationScheduler, created when the class loads, for shared use.
 */
package rx.schedulers;

import io.reactivex.internal.schedulers.ComputationScheduler;

public abstract class ComputationSchedulerHolder {
    public static final ComputationScheduler computation = new ComputationScheduler();
}
