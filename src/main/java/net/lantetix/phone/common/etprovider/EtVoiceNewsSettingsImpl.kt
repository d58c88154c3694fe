/*
 * Keeps the voice news settings: tone and playback speed go through the preference repository as
 * flows and suspend writes, while playTime lives only in memory and drives the voice news timer.
 * Koin holds one instance bound to IEtVoiceNewsSettings, and both collaborators resolve lazily on
 * first use.
 */
package net.lantetix.phone.common.etprovider

import kotlinx.coroutines.flow.Flow
import net.lantetix.phone.common.constant.VoiceNewsConst
import net.lantetix.phone.common.etprovider.preference.interfaces.IVoiceNewsPrefRepository
import net.lantetix.phone.module.audio.IVoiceNewsTimer
import org.koin.core.annotation.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Single(binds = [IEtVoiceNewsSettings::class])
class EtVoiceNewsSettingsImpl : IEtVoiceNewsSettings, KoinComponent {

    private val voiceNewsPrefRepository: IVoiceNewsPrefRepository by inject()

    private val voiceNewsTimer: IVoiceNewsTimer by inject()

    /**
     * The default is stored without running the setter, so the timer is left alone until the first
     * assignment; after that, PLAY_TIME_NO_LIMIT stops it and any other value is passed to start.
     */
    override var playTime: Long = VoiceNewsConst.PLAY_TIME_DEFAULT
        set(value) {
            field = value
            if (value == VoiceNewsConst.PLAY_TIME_NO_LIMIT) {
                voiceNewsTimer.stop()
            } else {
                voiceNewsTimer.start(value)
            }
        }

    override fun getPlaybackSpeed(): Flow<Float> = voiceNewsPrefRepository.playbackSpeed.readFlow()

    // region IEtVoiceNewsSettings

    override fun getAudioTone(isContinuous: Boolean): Flow<Int> = voiceNewsPrefRepository.audioTone.readFlow(isContinuous)

    override suspend fun setAudioTone(tone: Int) {
        voiceNewsPrefRepository.audioTone.write(tone)
    }

    override suspend fun setPlaybackSpeed(speed: Float) {
        voiceNewsPrefRepository.playbackSpeed.write(speed)
    }

    //endregion
}
