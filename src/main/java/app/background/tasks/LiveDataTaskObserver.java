/*
 * Observes a LiveData source and, for each new value, posts a task built from this observer and
 * that value to the TaskExecutor's task thread, so onChanged itself does no work on the calling
 * thread.
 */
package app.background.tasks;

import androidx.appcompat.widget.j_2;
import androidx.arch.core.util.Function;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class LiveDataTaskObserver implements Observer {
    public final Function mFunction;
    public final MediatorLiveData mOutput;
    public final Object mSource;
    /**
     * This field is non-final and null until assigned; the posted task receives this observer, so
     * it can read and change it.
     */
    public Object mTaskValue;
    public final TaskExecutor mTaskExecutor;

    public LiveDataTaskObserver(
            TaskExecutor taskExecutor,
            Object source,
            Function function,
            MediatorLiveData output) {
        this.mTaskExecutor = taskExecutor;
        this.mSource = source;
        this.mFunction = function;
        this.mOutput = output;
        this.mTaskValue = null;
    }

    @Override
    public final void onChanged(Object o) {
        Runnable task = new j_2(10, this, o);
        this.mTaskExecutor.executeOnTaskThread(task);
    }
}
