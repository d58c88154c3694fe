/*
 * Runs at the end of the expired video removal flow, taking the collector and an optional error.
 * Both kinds set `deleteAllVideosCompleted` to true so observers can move on; kind only chooses
 * between the completed and failed log messages, and the error is not read.
 */
package net.lantetix.phone.app.view.activity

import kotlinx.coroutines.flow.FlowCollector

import net.lantetix.module.utils.utils.EtLog

class MainRemoveExpiredVideosSuspendLambda(
    private val main: Main,
    private val kind: Int
) : suspend (FlowCollector<*>, Throwable?) -> Unit {

    override suspend operator fun invoke(
        it: FlowCollector<*>,
        e: Throwable?
    ) {
        when (kind) {
            0 -> {
                main.launcherViewModel.deleteAllVideosCompleted.value = true
                EtLog.cd(main.logTag, "[removeExpiredData] Delete videos db completed")
            }
            else -> {
                main.launcherViewModel.deleteAllVideosCompleted.value = true
                EtLog.cd(main.logTag, "[removeExpiredData] Delete videos db failed")
            }
        }
    }
}
