/*
 * Logs an error only when the timer flow ended by cancellation; normal completion and other
 * failures pass silently.
 */
package app.audio.mediasession

import java.util.concurrent.CancellationException
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.module.audio.VoiceNewsTimer

internal fun VoiceNewsTimer.logTimerCancellation(cause: Throwable?) {
    if (cause is CancellationException) {
        EtLog.e(logTag, "Timer flow is cancelled")
    }
}
