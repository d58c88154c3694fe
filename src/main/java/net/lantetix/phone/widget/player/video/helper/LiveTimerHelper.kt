/*
 * Schedules one callback, relative to a live video's start time, on a handler, with at most one
 * pending at a time.
 */
package net.lantetix.phone.widget.player.video.helper

import android.os.Handler
import android.os.Looper
import net.lantetix.phone.app.model.data.bean.VideoBean
import net.lantetix.phone.module.DateTimeManager

class LiveTimerHelper(
    private val handler: Handler = Handler(Looper.getMainLooper())
) : ILiveTimerHelper {

    private companion object {
        const val FIVE_MINUTES_TO_MILLS: Long = 1000 * 60 * 5
    }

    private var started = false

    override fun start(videoBean: VideoBean, onTime: () -> Unit) {
        val startTime = videoBean.startTime
        val delayTime = startTime - DateTimeManager.getCurrentTimeInMillis()
        // Nothing is scheduled when the start time has passed or a callback is already pending.
        if (delayTime >= 0 && !started) {
            started = true
            handler.postDelayed(
                {
                    started = false
                    onTime()
                },
                delayTime.takeIf { it < FIVE_MINUTES_TO_MILLS } ?: delayTime - FIVE_MINUTES_TO_MILLS
            )
        }
    }

    override fun stop() {
        started = false
        // Removes every pending post on the handler, not just this timer's callback.
        handler.removeCallbacksAndMessages(null)
    }
}
