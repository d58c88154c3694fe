/*
 * Collects daily login reward results. For each result it first updates the member point task
 * state, then records the rewards and the sign-in day count in the task model.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.MemberXDailyRewardBean

internal class DailyRewardCollector2 (
    private val viewModel: MemberLoginViewModel
) : FlowCollector<MemberXDailyRewardBean> {

    override suspend fun emit(value: MemberXDailyRewardBean) {
        this.viewModel.memberPointTaskModel.setTaskState(
            "200",
            2
        )
        this.viewModel.taskXModel.setDailyLoginRewardRecord(
            value.rewards,
            value.signInDays
        )
    }
}
