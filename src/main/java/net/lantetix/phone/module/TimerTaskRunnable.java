package net.lantetix.phone.module;

/**
 * Runs the task only while the timer is RUNNING. A delayMillis of zero or less runs it once without
 * rescheduling.
 */
public final class TimerTaskRunnable implements Runnable {
    public final EtTimer timer;

    public TimerTaskRunnable(EtTimer timer) {
        this.timer = timer;
    }

    @Override
    public final void run() {
        if (timer.state == EtTimer.RUNNING && timer.task != null) {
            timer.task.doTask();

            // reschedule only while still in the same state
            if (timer.state == EtTimer.RUNNING && timer.delayMillis > 0) {
                timer.handler.postDelayed(timer.tickRunnable, timer.delayMillis);
            }
        }
    }
}
