/*
 * Wraps one suspend call that marks the daily-login reward record with the id given at
 * construction.
 */
package net.lantetix.phone.app.view.viewmodel.impl

/** 將指定的每日登入獎勵紀錄標記為已顯示 */
class DailyLoginRewardMarker(private val viewModel: RewardViewModel, private val rewardRecordId: Long) {
    suspend operator fun invoke() {
        viewModel.taskXModel.markDailyLoginRewardRecordAsShown(rewardRecordId)
    }
}
