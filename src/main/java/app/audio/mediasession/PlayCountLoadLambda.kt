/*
 * Reads the auto or app play-count flow, picked by isAutomoto, and hands each value to the
 * incrementing collector.
 */
package app.audio.mediasession

import net.lantetix.phone.module.audio.AudioPvManager

internal suspend fun AudioPvManager.loadPlayCountFlow(isAutomoto: Boolean) {
    val repo = voiceNewsPrefRepository
    if (isAutomoto) {
        repo.autoCount.readFlow().collect(PlayCountCollector(this, 0))
    } else {
        repo.appCount.readFlow().collect(PlayCountCollector(this, 1))
    }
}
