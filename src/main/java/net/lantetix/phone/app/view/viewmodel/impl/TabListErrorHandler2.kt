package net.lantetix.phone.app.view.viewmodel.impl

import java.util.Objects

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.module.utils.utils.EtLog

/**
 * Shared flow handler: variant 0 logs a missing cache and clears the tab list,
 * variant 1 logs a request error, any other variant only handles completion.
 */
class TabListErrorHandler2(
    private val model: LiveFrameViewModel,
    private val variant: Int
) : suspend (FlowCollector<*>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable?) {
        when (variant) {
            0 -> {
                EtLog.e(model.logTag, "[requestTabList] no cache error: $error")
                // Without cached tabs, observers get an empty list instead of keeping the previous
                // value.
                model.tabList.value = emptyList()
            }
            1 -> {
                // Only logs; the tab list keeps its current value.
                EtLog.e(model.logTag, "[requestTabList] error: $error")
            }
            else -> {
                // The cause is null on normal completion and is not acted on either way.
                Objects.toString(error)
            }
        }
    }
}
