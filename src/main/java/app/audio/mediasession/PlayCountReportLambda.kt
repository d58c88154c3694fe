/*
 * Logs the accumulated app and auto play counts through audioHelper, then resets both to zero.
 */
package app.audio.mediasession

import kotlinx.coroutines.flow.first
import net.lantetix.phone.module.audio.AudioPvManager

internal suspend fun AudioPvManager.reportPlayCount() {
    val repo = voiceNewsPrefRepository
    val appCount = repo.appCount.readFlow().first()
    val autoCount = repo.autoCount.readFlow().first()
    // A total of zero or less logs nothing and leaves both stores unchanged.
    if (appCount + autoCount <= 0) return
    audioHelper.logEventPlayCount(appCount, autoCount)
    repo.appCount.write(0)
    repo.autoCount.write(0)
}
