/*
 * Declares a countdown timer for voice news that reports remaining time both as a Flow and to
 * registered listeners.
 */
package net.lantetix.phone.module.audio

import kotlinx.coroutines.flow.Flow

interface IVoiceNewsTimer {
    fun voiceNewsRemainingTimeUpdatedFlow(): Flow<Long>
    fun start(duration: Long)
    fun stop()
    fun addListener(listener: OnRemainingTimeUpdatedListener)
    fun removeListener(listener: OnRemainingTimeUpdatedListener)

    fun interface OnRemainingTimeUpdatedListener {
        fun update(remainingTime: Long)
    }
}
