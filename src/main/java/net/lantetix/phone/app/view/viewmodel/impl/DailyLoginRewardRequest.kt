/*
 * A suspend function object taking a CoroutineScope, so it can be handed over as a coroutine body.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import net.lantetix.module.utils.utils.EtLog

/** 請求每日登入獎勵；取得後由 [DailyRewardCollector] 記錄並交給 dailyLoginReward，失敗時只記錄錯誤 */
internal class DailyLoginRewardRequest(private val viewModel: RewardViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the flow ends; the scope is unused, and catch covers only upstream errors,
     * not errors thrown by the collector.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pointTaskRepository.dailyLoginReward
            .catch { EtLog.e(viewModel.tag, "[requestDailyLoginReward] ${it.message}") }
            .collect(DailyRewardCollector(viewModel))
    }
}
