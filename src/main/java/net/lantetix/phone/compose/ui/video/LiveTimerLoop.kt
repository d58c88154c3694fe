/*
 * Works out which LiveTimerState to publish for a live video source by comparing the current time
 * with its scheduled start and end. When the live has not started, it suspends and polls once a
 * second until the start time passes. During that wait it reports the five-minute warning once,
 * then reports Start. It may also ask retryVideoIfNeeded to reload playback through errorState.
 * The caller runs it as a suspend function, and it returns at once when isLiveState is false.
 */
package net.lantetix.phone.compose.ui.video

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import kotlinx.coroutines.delay

import net.lantetix.module.player.VideoSource
import net.lantetix.module.player.isLive
import net.lantetix.phone.compose.state.PlayerErrorState
import net.lantetix.phone.utils.DateTimeUtils

class LiveTimerLoop(
    val isLiveState: State<Boolean>,
    val videoSource: VideoSource,
    val timerState: MutableState<LiveTimerState>,
    val errorState: PlayerErrorState
) {
    suspend operator fun invoke() {
        if (!isLiveState.value) {
            return
        }

        val currentTime = DateTimeUtils.getCurrentTimeInMillis()
        val liveNotStart = currentTime < videoSource.liveStartTime
        val liveEnd = currentTime >= videoSource.liveEndTime
        val isLive = videoSource.isLive()

        if (!isLive) {
            timerState.value = LiveTimerState.End
            return
        }

        // A zero start or end time counts as no schedule. This check must come before the time
        // comparisons: with a start of zero, liveNotStart would be false, and the source would
        // wrongly be reported as started or ended.
        if (videoSource.liveStartTime == 0L || videoSource.liveEndTime == 0L) {
            timerState.value = LiveTimerState.NoSchedule
            return
        }

        if (!liveNotStart) {
            when {
                liveEnd -> {
                    timerState.value = LiveTimerState.End
                }
                else -> {
                    timerState.value = LiveTimerState.Start
                }
            }
        } else {
            val minuteMillis = 5 * 60 * 1000L // 5 minute
            // Example: a start at 10:00:00 gives a deadline of 9:55:00. If polling begins at 9:50,
            // the warning fires on the first tick at or after 9:55. If it begins at 9:58, the
            // warning fires on the first pass.
            val deadline = videoSource.liveStartTime - minuteMillis
            var isFiveMinuteCheck = false
            var current = currentTime

            // poll every second until the live starts, notifying once within the last five minutes
            while (current < videoSource.liveStartTime) {
                when {
                    (current >= deadline && !isFiveMinuteCheck) -> {
                        timerState.value = LiveTimerState.InFiveMinutes
                        retryVideoIfNeeded(videoSource, errorState)
                        isFiveMinuteCheck = true
                    }
                }
                delay(1000L)
                current = DateTimeUtils.getCurrentTimeInMillis()
            }

            // This retry runs again at the actual start, even if one already ran at the
            // five-minute mark.
            retryVideoIfNeeded(videoSource, errorState)
            timerState.value = LiveTimerState.Start
        }
    }
}
