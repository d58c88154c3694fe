/*
 * Main-thread timer that runs an ITask through a Handler. start only stores the task and delay and
 * marks the timer active; resume moves it to RUNNING, may run the task at once and posts the tick
 * after the delay; pause and stop remove pending ticks and cancel the task. Once stopped, pause
 * and resume do nothing until start is called again.
 */
package net.lantetix.phone.module;

import android.os.Handler;
import android.os.Looper;

/**
 * 定時器
 */
public class EtTimer {
    public interface ITask {
        void doTask();
        void cancel();
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public int state = INACTIVE;
    public long delayMillis;
    public ITask task;
    public final TimerTaskRunnable tickRunnable = new TimerTaskRunnable(this);



    /* Session: Valid Function ---------------------------------------------------------------*/
    private static final int INACTIVE = 1;
    private static final int ACTIVE = 2;
    static final int RUNNING = 3;
    private static final int PAUSED = 4;
    private static final int STOPPED = 5;

    public void pause() {
        if (state == STOPPED) {
            return;
        }
        state = PAUSED;
        handler.removeCallbacks(tickRunnable);
        if (task != null) {
            task.cancel();
        }
    }

    public void resume(boolean doTaskNow) {
        // Ignoring resume while RUNNING keeps a second tick from being posted.
        if (state == RUNNING || state == STOPPED) {
            return;
        }
        state = RUNNING;
        if (task != null) {
            if (doTaskNow) {
                task.doTask();
            }

            // State is checked again because doTask may have paused or stopped the timer; a delay
            // of zero or less posts nothing.
            if (state == RUNNING && delayMillis > 0) {
                handler.postDelayed(tickRunnable, delayMillis);
            }
        }
    }

    public void start(ITask task, long delayMillis) {
        this.task = task;
        this.delayMillis = delayMillis;
        state = ACTIVE;
    }

    public void stop() {
        state = STOPPED;
        handler.removeCallbacks(tickRunnable);
        if (task != null) {
            task.cancel();
        }
    }
}
