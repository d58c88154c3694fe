/*
 * Declares the reward contract: daily login reward checks publish through dailyLoginReward, task
 * reward results report through an optional IRewardCallback, and allRequestFinished emits Unit.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.RewardRecordBean
import net.lantetix.phone.module.ITaskMonitor

interface IRewardViewModel {

    interface IRewardCallback {
        fun onRewarded(taskIndex: Int, rewards: Int)
        /**
         * The empty default body means an implementer must override only onRewarded.
         */
        fun onError(vararg taskIndexs: Int) {
        }
    }

    val dailyLoginReward: LiveData<RewardRecordBean>

    val allRequestFinished: LiveData<Unit>

    /**
     * 檢查今日是否有簽到獎勵
     */
    fun checkDailyLoginReward()

    /**
     * 標記今日獎勵已完成顯示
     */
    fun markDailyLoginRewardAsShown(expireDate: Long)

    /**
     * 設置獎勵callback
     */
    fun setOnRewardedCallback(callback: IRewardCallback?)

    /**
     * 請求任務獎勵
     */
    fun requestTaskRewards(taskInfoList: List<ITaskMonitor.TaskCompletedInfo>)
}
