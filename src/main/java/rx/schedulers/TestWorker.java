/*
 * A worker that puts tasks on a TestScheduler's queue instead of running them, so they run only
 * when a test advances that scheduler. Each task is wrapped in a TimedRunnable carrying a due time
 * and a sequence number taken from the scheduler's counter. The counter is then bumped so every
 * task gets a distinct number. Disposing the worker only blocks further scheduling, and tasks
 * already queued stay where they are.
 */
package rx.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.flowable.h1_2;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

public final class TestWorker extends Scheduler.Worker {
    public final TestScheduler scheduler;
    public volatile boolean disposed;

    public TestWorker(TestScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public final boolean isDisposed() {
        return this.disposed;
    }

    public final void dispose() {
        this.disposed = true;
    }

    public final long now(TimeUnit timeUnit) {
        return this.scheduler.now(timeUnit);
    }

    public final Disposable schedule(Runnable runnable) {
        // After dispose the task is dropped, and the EmptyDisposable that comes back already
        // counts as disposed.
        if (this.disposed) {
            return EmptyDisposable.INSTANCE;
        }
        TestScheduler testScheduler = this.scheduler;
        // Immediate tasks get due time 0, so they are never later than any delayed task; the
        // counter value orders tasks that share a due time.
        TimedRunnable timedRunnable = new TimedRunnable(this, 0, runnable, testScheduler.counter);
        testScheduler.counter = 1 + testScheduler.counter;
        testScheduler.queue.add(timedRunnable);
        return Disposables.fromRunnable(new h1_2(8, this, timedRunnable));
    }

    public final Disposable schedule(Runnable runnable, long delayTime, TimeUnit timeUnit) {
        if (this.disposed) {
            return EmptyDisposable.INSTANCE;
        }
        // The due time is counted from the scheduler's virtual clock, not the wall clock. Example:
        // at time 1,000 ns, a 2 ms delay gives 1,000 + 2,000,000 = 2,001,000 ns.
        TimedRunnable timedRunnable = new TimedRunnable(this, this.scheduler.time + timeUnit.toNanos(delayTime), runnable, this.scheduler.counter);
        this.scheduler.counter = 1 + this.scheduler.counter;
        this.scheduler.queue.add(timedRunnable);
        return Disposables.fromRunnable(new h1_2(8, this, timedRunnable));
    }
}
