/*
 * Passes each value from the keyboard monitor's flow to a CommentStateCollector with kind 1,
 * suspending until the flow ends.
 */
package net.lantetix.phone.app.view.activity

import net.lantetix.phone.module.KeyboardMonitor

class KeyboardMonitorCollector(
    private val monitor: KeyboardMonitor,
    private val activity: CommentActivity
) {
    suspend fun collect() {
        monitor.detectFlow().collect(CommentStateCollector(activity, 1))
    }
}
