/*
 * Loader job that TaskHandler finishes and whose latch it counts down once; running it as a
 * Runnable clears the pending flag and asks the loader to execute its pending task.
 */
package app.task;

import androidx.loader.content.AsyncTaskLoader;

import java.util.concurrent.CountDownLatch;

public final class LoaderTask extends BackgroundTask implements Runnable {
    public final AsyncTaskLoader loader;
    public final CountDownLatch latch = new CountDownLatch(1);
    public boolean pending;

    public LoaderTask(AsyncTaskLoader asyncTaskLoader) {
        this.loader = asyncTaskLoader;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.pending = false;
        this.loader.executePendingTask();
    }
}
