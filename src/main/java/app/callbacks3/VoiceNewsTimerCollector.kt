package app.callbacks3

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.utils.AudioPlayerWrapper

class VoiceNewsTimerCollector(
    private val player: AudioPlayerWrapper,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends while collecting remaining-time updates. Mode 0 turns each one into a timer label.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        player.voiceNewsTimer.voiceNewsRemainingTimeUpdatedFlow()
            .collect(
                AudioStateCollector(player, 0),
            )
    }
}
