/*
 * Voice news settings: tone and speed are read as flows and written by suspend calls, while
 * playTime is a plain property.
 */
package net.lantetix.phone.common.etprovider

import kotlinx.coroutines.flow.Flow

interface IEtVoiceNewsSettings {

    fun getAudioTone(isContinuous: Boolean = false): Flow<Int>

    suspend fun setAudioTone(tone: Int)

    var playTime: Long

    fun getPlaybackSpeed(): Flow<Float>

    suspend fun setPlaybackSpeed(speed: Float)
}
