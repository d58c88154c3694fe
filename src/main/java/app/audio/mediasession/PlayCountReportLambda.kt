package app.audio.mediasession

import kotlinx.coroutines.flow.first
import net.lantetix.phone.module.audio.AudioPvManager

internal suspend fun AudioPvManager.reportPlayCount() {
    val repo = voiceNewsPrefRepository
    val flow1 = repo.appCount.readFlow().first()
    val flow2 = repo.autoCount.readFlow().first()
    // When both counts sum to zero or less, nothing is logged or reset.
    if (flow1 + flow2 <= 0) return
    audioHelper.logEventPlayCount(flow1, flow2)
    // Counts are cleared only after they have been logged.
    repo.appCount.write(0)
    repo.autoCount.write(0)
}
