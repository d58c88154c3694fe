/*
 * Wraps Android's CountDownTimer so a countdown can be paused and resumed. createTimer prepares a
 * timer, start runs it, and pause cancels it while leaving running true. resume then builds a new
 * timer from the remaining time last recorded by onTick. The inner timer writes back into the
 * outer object's fields, so both share running, paused, remainingMillis and the current timer.
 */
package net.lantetix.phone.widget

import android.os.CountDownTimer

class EtCountDownTimer {
    private var timer: CountDownTimer? = null
    private var duration: Long = 0
    private var running: Boolean = false
    private var paused: Boolean = false
    private var remainingMillis: Long = 0
    private var listener: EtCountDownTimerListener? = null

    val isRunning: Boolean get() = running

    val isPaused: Boolean get() = paused

    /**
     * Cancels any previous timer and prepares a new one without starting it, so start must be
     * called next.
     */
    fun createTimer(duration: Long, listener: EtCountDownTimerListener?) {
        stop()
        this.duration = duration
        this.listener = listener
        remainingMillis = duration
        timer = InternalCreateTimer(this, duration, listener, false)
    }

    fun pause() {
        if (running && !paused) {
            paused = true
            timer?.cancel()
        }
    }

    /**
     * Acts only after a pause. The new timer covers the remaining time from the last tick, which
     * can lag real time by up to one 100 ms interval. For example, a 5000 ms timer paused about
     * 2350 ms in resumes with about 2700 ms left.
     */
    fun resume() {
        if (running && remainingMillis > 0 && paused) {
            val listener = this.listener
            val timeRemaining = this.remainingMillis
            this.remainingMillis = timeRemaining
            timer = InternalCreateTimer(this, timeRemaining, listener, true)
            start()
        }
    }

    fun start() {
        running = true
        paused = false
        timer?.start()
    }

    fun stop() {
        timer?.cancel()
        resetTimerState()
    }

    fun resetTimerState() {
        running = false
        paused = false
        remainingMillis = 0
    }

    private class InternalCreateTimer(
        private val timerRef: EtCountDownTimer,
        millisInFuture: Long,
        private val listener: EtCountDownTimerListener?,
        private val autoRestart: Boolean
    ) : CountDownTimer(millisInFuture, INTERVAL) {

        override fun onFinish() {
            timerRef.resetTimerState()

            // A resumed timer prepares a fresh full-length timer once it ends
            if (autoRestart) {
                timerRef.listener = listener
                timerRef.remainingMillis = timerRef.duration
                timerRef.timer = InternalCreateTimer(timerRef, timerRef.duration, listener, false)
            }

            listener?.onFinish()
        }

        override fun onTick(millisUntilFinished: Long) {
            timerRef.remainingMillis = millisUntilFinished
        }
    }

    companion object {
        private const val INTERVAL: Long = 100
    }
}
