/*
 * Counts down a duration in fixed steps and pushes each remaining time to registered listeners.
 * start launches countDownFlow in a main-thread scope, and each emitted value goes through
 * updateRemainingTime. The job identity check makes sure a replaced countdown cannot stop its
 * successor. voiceNewsRemainingTimeUpdatedFlow wraps the same listener list as a Flow.
 */
package net.lantetix.phone.module.audio

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.annotation.Single
import net.lantetix.phone.kotlin.extension.logD

@Single(binds = [IVoiceNewsTimer::class])
class VoiceNewsTimer : IVoiceNewsTimer {

    /**
     * The list is shared by direct registrations and flow collectors. A listener added twice is
     * kept twice and updated twice.
     */
    private var listeners = mutableListOf<IVoiceNewsTimer.OnRemainingTimeUpdatedListener>()

    /**
     * Each collector registers its own listener, which lives until the collector is cancelled,
     * when awaitClose removes it.
     */
    override fun voiceNewsRemainingTimeUpdatedFlow(): Flow<Long> = callbackFlow {
        val timerListener = object : IVoiceNewsTimer.OnRemainingTimeUpdatedListener {
            override fun update(remainingTime: Long) {
                trySend(remainingTime)
            }
        }
        addListener(timerListener)

        awaitClose {
            removeListener(timerListener)
        }
    }

    internal val logTag: String = "VoiceNewsTimer"
    private var timerJob: Job? = null
    private var mainScope = MainScope()

    /**
     * Each step subtracts updateInterval, and the delay is shortened by time already spent since
     * the last emission. With duration 1200 and interval 500, the flow emits 700, 200 and then
     * -300 and stops, so the last value can be negative.
     */
    internal fun countDownFlow(duration: Long, updateInterval: Long = 500L): Flow<Long> {
        return flow {
            var now = System.currentTimeMillis()
            var remainingTime = duration

            do {
                val update = remainingTime - updateInterval
                // On the first pass almost no time has elapsed, so the full interval is waited.
                val elapsedSince = System.currentTimeMillis() - now

                val delayTime = when {
                    elapsedSince >= updateInterval -> 0L
                    else -> updateInterval - elapsedSince
                }

                delay(delayTime)

                remainingTime = update
                remainingTime.let { emit(it) }
                now = System.currentTimeMillis()
            } while (remainingTime > 0L)
        }
    }

    private fun startTimer(duration: Long) {
        // A zero or negative duration is ignored and leaves any running timer untouched.
        if (duration <= 0) return

        // Cancelling first ensures only one countdown drives the listeners.
        if (timerJob != null && timerJob?.isActive == true) {
            stop()
        }

        logD(logTag, "Start timer with duration: $duration")

        timerJob = mainScope.launch {
            // Capturing this job lets onCompletion tell whether a newer timer has replaced it.
            // Without the check, the cancelled old job's completion would run stop() and cancel
            // the new timer.
            val job = coroutineContext[Job]
            countDownFlow(duration)
                .onEach { updateRemainingTime(it) }
                .onCompletion { if (timerJob === job) stop() }
                .collect()
        }
    }

    /**
     * This runs on the main scope for each tick, iterating every listener in registration order.
     */
    fun updateRemainingTime(remainingTime: Long) {
        listeners.forEach { listener ->
            listener.update(remainingTime)
        }
    }

    override fun addListener(listener: IVoiceNewsTimer.OnRemainingTimeUpdatedListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: IVoiceNewsTimer.OnRemainingTimeUpdatedListener) {
        listeners.remove(listener)
    }

    override fun start(duration: Long) {
        startTimer(duration)
    }

    /**
     * Clearing timerJob lets a later start() skip cancellation and lets the identity check in
     * startTimer fail for the old job.
     */
    override fun stop() {
        timerJob?.cancel()
        timerJob = null
    }

}
