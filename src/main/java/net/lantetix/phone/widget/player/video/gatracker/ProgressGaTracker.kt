/*
 * Turns progress events into GA actions: a value of 0 sends a start-play action, 100 a
 * complete-play action, and any other value a progress action that carries the value; every other
 * event type goes to the DefaultGaTracker handling.
 */
package net.lantetix.phone.widget.player.video.gatracker

import net.lantetix.module.player.tracker.GaAction
import net.lantetix.module.player.tracker.GaEvent

/**
 * GA tracker that support progress.
 *
 * @see DefaultGaTracker
 */
class ProgressGaTracker : DefaultGaTracker() {

    private companion object {

        const val COMPLETE_PROGRESS_VALUE = 100L
        const val START_PROGRESS_VALUE = 0L
    }

    override fun sendGaEvent(event: GaEvent) {
        if (event is GaEvent.ProgressEvent) {
            reset(event.source)
            val source = event.source
            val progress = event.value
            // Example: a value of 50 falls to the else branch and sends PlayProgress(50) with 50
            // as the extra value.
            when (progress) {
                START_PROGRESS_VALUE ->
                    sendNormalEvent(source, GaAction.StartPlay)
                COMPLETE_PROGRESS_VALUE ->
                    sendNormalEvent(source, GaAction.CompletePlay)
                else ->
                    sendNormalEvent(source, GaAction.PlayProgress(progress), progress)
            }
        } else {
            super.sendGaEvent(event)
        }
    }
}
