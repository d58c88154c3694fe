/*
 * Wraps a Callable or Runnable in a FutureTask and adds completion or failure handling chosen by
 * kind. Kind 0 finishes a BackgroundTask, kind 1 delivers a Lottie result, and kind 2 reports a
 * failed job through the analytics owner's exception handler. The owner field holds the object
 * each hook reports back to.
 */
package app.task;

import android.util.Log;

import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public final class InstrumentedFuture extends FutureTask {
    public final int kind;
    public Object owner;

    public InstrumentedFuture(BackgroundTask backgroundTask, DaoTransactionCall callable) {
        super(callable);
        this.kind = 0;
        this.owner = backgroundTask;
    }

    public InstrumentedFuture(com.google.android.gms.analytics.c_2 analytics, Runnable runnable, Object obj) {
        super(runnable, obj);
        this.kind = 2;
        this.owner = analytics;
    }

    public InstrumentedFuture(LottieTask lottieTask, Callable callable) {
        super(callable);
        this.kind = 1;
        this.owner = lottieTask;
    }

    @Override
    public final void done() {
        switch (this.kind) {
            case 0:
                try {
                    // done() runs only once the future is complete, so get() returns or throws at
                    // once.
                    Object obj = get();
                    BackgroundTask backgroundTask = (BackgroundTask) this.owner;
                    // Guards against a second post: call() sets taskInvoked before it runs and
                    // posts its own result.
                    if (!backgroundTask.taskInvoked.get()) {
                        backgroundTask.postResult(obj);
                    }
                } catch (InterruptedException ignored) {
                    return;
                } catch (ExecutionException e) {
                    // A failure inside the callable is rethrown unchecked with its original cause.
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                } catch (CancellationException cancellation) {
                    // A future cancelled before its callable started never ran call(), so null is
                    // posted here to finish the task.
                    BackgroundTask backgroundTask2 = (BackgroundTask) this.owner;
                    if (!backgroundTask2.taskInvoked.get()) {
                        backgroundTask2.postResult(null);
                    }
                } catch (Throwable th) {
                    throw new RuntimeException("An error occurred while executing doInBackground()", th);
                }
                return;

            case 1:
                try {
                    // A cancelled Lottie future delivers nothing.
                    if (!isCancelled()) {
                        try {
                            LottieTask lottieTask = (LottieTask) this.owner;
                            LottieResult lottieResult = (LottieResult) get();
                            Executor threadPoolExecutor = LottieTask.EXECUTOR;
                            lottieTask.setResult(lottieResult);
                        } catch (InterruptedException | ExecutionException e2) {
                            LottieTask lottieTask2 = (LottieTask) this.owner;
                            LottieResult lottieResult2 = new LottieResult(e2);
                            Executor threadPoolExecutor2 = LottieTask.EXECUTOR;
                            lottieTask2.setResult(lottieResult2);
                        }
                    }
                    return;
                } finally {
                    // Cleared on every path, so the finished future no longer references the task.
                    this.owner = null;
                }

            default:
                super.done();
                return;
        }
    }

    @Override
    public final void setException(Throwable th) {
        switch (this.kind) {
            case 2:
                // Uses the owner's handler when one is set, otherwise logs at error level (6) if
                // the GAv4 tag allows it; either way super records the exception so get() throws
                // it.
                Thread.UncaughtExceptionHandler exceptionReporter = ((com.google.android.gms.analytics.c_2) this.owner).a.e;
                if (exceptionReporter != null) {
                    exceptionReporter.uncaughtException(Thread.currentThread(), th);
                } else if (Log.isLoggable("GAv4", 6)) {
                    Log.e("GAv4", "MeasurementExecutor: job failed with ".concat(String.valueOf(th)));
                }
                super.setException(th);
                return;
            default:
                super.setException(th);
                return;
        }
    }
}
