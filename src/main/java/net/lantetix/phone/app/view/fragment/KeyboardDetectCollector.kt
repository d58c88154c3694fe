package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.module.KeyboardMonitor

class KeyboardDetectCollector(private val monitor: KeyboardMonitor, private val fragment: EtCommentFragment) {
    /**
     * Suspends until the detect flow completes or the calling coroutine is cancelled.
     */
    suspend fun collectKeyboardDetect() = monitor.detectFlow()
            .collect(androidx.activity.z_2(fragment, 21))
}
