package tasks

import android.os.Process

/**
 * Runs after the settings page closed every activity of the task: kind 2 ends the process, so the
 * debug tools setting takes effect on the next start.
 */
class DelayedAction(private val kind: Int) : Runnable {
    override fun run() {
        Process.killProcess(Process.myPid())
    }
}
