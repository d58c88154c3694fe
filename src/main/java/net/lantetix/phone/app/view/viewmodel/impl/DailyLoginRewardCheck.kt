/*
 * Decides whether to request the daily-login reward or to show a stored reward record, based on
 * the member's point tasks and the task model's saved record.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.RewardRecordBean

class DailyLoginRewardCheck(private val viewModel: RewardViewModel) {
    /** 找出每日登入的 PointTask，找不到則不處理；未達成則請求每日登入獎勵，
     * 已達成且獎勵紀錄未顯示過則設給 dailyLoginReward */
    suspend operator fun invoke() {
        val dailyLoginTask = viewModel.memberPointTaskModel.tasks
            .find { it.pointTaskInfo.id == "200" }
        // A missing task becomes -1, so it is treated the same as a task whose state is -1, and
        // both stop the check.
        val state = dailyLoginTask?.state ?: -1
        // The record is read before the state is tested, so this lookup runs even when the check
        // returns early.
        val record: RewardRecordBean? = viewModel.taskXModel.getDailyLoginRewardRecord()

        if (state == -1) return

        // For example, state 0 triggers a request, while state 1 or more only shows an existing
        // record that has not been shown.
        if (state < 1) {
            viewModel.requestDailyLoginReward()
        } else {
            if (record != null && !record.isShown) {
                viewModel.dailyLoginReward.value = record
            }
        }
    }
}
