package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.module.KeyboardMonitor

class KeyboardDetectCollector(private val monitor: KeyboardMonitor, private val fragment: EtCommentFragment) {
    /**
     * Suspends until the detect flow completes or the calling coroutine is cancelled.
     */
    suspend fun collectKeyboardDetect() = monitor.detectFlow()
            .collect { isShown ->
                // A reply chosen while the keyboard was hidden scrolls to its comment once the
                // keyboard shows.
                if (isShown && fragment.pendingScrollOnReply) {
                    fragment.pendingScrollOnReply = false
                    fragment.commentFrameViewModel.replyTargetLiveData.value?.let {
                        fragment.scrollToComment(position = it.position, withZeroOffset = false)
                    }
                }
            }
}
