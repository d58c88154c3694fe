/*
 * Handles a daily login reward by marking task "200" with state 2 in the member point task model,
 * storing the bean's rewards and sign-in days in the task model, and publishing the stored record.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.MemberXDailyRewardBean

internal class DailyRewardCollector(
    private val viewModel: RewardViewModel
) : FlowCollector<MemberXDailyRewardBean> {
    override suspend fun emit(value: MemberXDailyRewardBean) {
        collectDailyReward(value)
    }

    suspend fun collectDailyReward(bean: MemberXDailyRewardBean) {
        viewModel.run {
            memberPointTaskModel.setTaskState("200", 2)
            taskXModel.run {
                setDailyLoginRewardRecord(bean.rewards, bean.signInDays)
                // When the model returns no record, dailyLoginReward keeps its previous value.
                getDailyLoginRewardRecord()?.also { record -> dailyLoginReward.value = record }
            }
        }
    }
}
