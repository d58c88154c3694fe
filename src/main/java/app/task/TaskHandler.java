/*
 * Handles messages on a chosen Looper. Kind 0 completes background tasks posted with a TaskResult:
 * it hands the result, or the cancellation, to the owning loader and marks the task finished. Kind
 * 2 reads a message bundle, and other kinds fall back to Handler's default handling.
 */
package app.task;

import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.ModernAsyncTask$Status;

import java.util.concurrent.CountDownLatch;

public final class TaskHandler extends Handler {
    public int kind;

    /**
     * The chained constructor sets kind to 2, which is then overwritten with i; kind 1 binds to
     * the calling thread's Looper, any other kind to the main Looper.
     */
    public TaskHandler(int i) {
        this(i == 1 ? Looper.myLooper() : Looper.getMainLooper());
        this.kind = i;
    }

    /**
     * The int argument is ignored; kind is always 2.
     */
    public TaskHandler(Looper looper, int i) {
        this(looper);
        this.kind = 2;
    }

    public TaskHandler(Looper looper) {
        super(looper);
        this.kind = 2;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                TaskResult taskResult = (TaskResult) message.obj;
                int i = message.what;
                // Only a what value of 1 delivers a result; 2 and any other value return without
                // touching the loader.
                if (i != 1) {
                    if (i != 2) {
                        return;
                    }
                    taskResult.task.getClass();
                    return;
                }
                BackgroundTask backgroundTask = taskResult.task;
                // The value is the first element of the results array; an empty array would throw
                // here.
                Object obj = taskResult.results[0];
                // For a cancelled task the loader gets onCanceled. If the task is still the
                // loader's cancelling task, content changes are rolled back, the completion time
                // is stamped, the cancellation is delivered and any queued task is started.
                if (backgroundTask.cancelled.get()) {
                    LoaderTask loaderTask = (LoaderTask) backgroundTask;
                    CountDownLatch countDownLatch = loaderTask.latch;
                    try {
                        loaderTask.loader.onCanceled(obj);
                        AsyncTaskLoader asyncTaskLoader = loaderTask.loader;
                        if (asyncTaskLoader.mCancellingTask == loaderTask) {
                            asyncTaskLoader.rollbackContentChanged();
                            asyncTaskLoader.mLastLoadCompleteTime = SystemClock.uptimeMillis();
                            asyncTaskLoader.mCancellingTask = null;
                            asyncTaskLoader.deliverCancellation();
                            asyncTaskLoader.executePendingTask();
                        }
                    } finally {
                        // In finally, so the latch reaches zero even when a loader callback
                        // throws.
                        countDownLatch.countDown();
                    }
                } else {
                    LoaderTask loaderTask2 = (LoaderTask) backgroundTask;
                    try {
                        AsyncTaskLoader asyncTaskLoader2 = loaderTask2.loader;
                        // A task the loader no longer holds as current is handled like a cancelled
                        // one; an abandoned loader discards the result; otherwise the change is
                        // committed and the result delivered.
                        if (asyncTaskLoader2.mTask != loaderTask2) {
                            asyncTaskLoader2.onCanceled(obj);
                            AsyncTaskLoader asyncTaskLoader3 = loaderTask2.loader;
                            if (asyncTaskLoader3.mCancellingTask == loaderTask2) {
                                asyncTaskLoader3.rollbackContentChanged();
                                asyncTaskLoader3.mLastLoadCompleteTime = SystemClock.uptimeMillis();
                                asyncTaskLoader3.mCancellingTask = null;
                                asyncTaskLoader3.deliverCancellation();
                                asyncTaskLoader3.executePendingTask();
                            }
                        } else if (asyncTaskLoader2.isAbandoned()) {
                            asyncTaskLoader2.onCanceled(obj);
                        } else {
                            asyncTaskLoader2.commitContentChanged();
                            asyncTaskLoader2.mLastLoadCompleteTime = SystemClock.uptimeMillis();
                            asyncTaskLoader2.mTask = null;
                            asyncTaskLoader2.deliverResult(obj);
                        }
                    } finally {
                        loaderTask2.latch.countDown();
                    }
                }
                // Set after either branch, so the task reads as finished only once the loader has
                // handled it.
                backgroundTask.status = ModernAsyncTask$Status.FINISHED;
                return;
            case 2:
                BaseBundle data = message.getData();
                if (data != null) {
                    // A bundle reporting more than 20 parts makes the handler thread pause 5 ms
                    // before returning.
                    if (data.getInt("PARTS_COUNT", 0) > 20) {
                        try {
                            Thread.sleep(5);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    data.getString("VALUE");
                    data.getString("TAG");
                    return;
                }
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
