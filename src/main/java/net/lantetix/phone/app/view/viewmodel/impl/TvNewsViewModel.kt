/*
 * Exposes a single invalidate event to its observers, and countAndCheckRefreshScope fires it. That
 * method keeps a counter that resets after twelve calls and writes the current count to the log.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.ViewModel
import kotlin.time.Duration.Companion.minutes
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.module.utils.delegates.EtLogDelegate
import net.lantetix.module.utils.utils.EtLog
import net.lantetix.phone.app.view.viewmodel.ITvNewsViewModel
import org.koin.android.annotation.KoinViewModel
import org.koin.core.component.KoinComponent

@KoinViewModel
class TvNewsViewModel : ViewModel(), ITvNewsViewModel, KoinComponent {
    private val invalidateEvent = SingleCallLiveData()
    private var refreshCount = 0
    private val log: EtLogDelegate.IFixedTagLog = EtLog.newInstance("TvNewsViewModel")

    override val invalidate: SingleCallLiveData get() {
        return invalidateEvent
    }

    // 每次都通知刷新，累計達 12 次後計數歸零
    private fun countAndCheckRefreshScope() {
        // Every call fires invalidate; only the counter differs. After eleven calls the count is
        // 11, and the twelfth call raises it to 12, resets it to 0 and logs 0.
        if (++refreshCount >= 12) {
            invalidate.call()
            refreshCount = 0
        } else {
            invalidate.call()
        }
        log.d("[TV][countAndCheckRefreshScope] $refreshCount")
    }

    companion object {
        private val AUTOMATIC_REFRESH_DURATION = 5.minutes.inWholeMilliseconds
    }
}
