/*
 * Records each granted reward, as a task index and an amount, in the fragment's task monitor,
 * which taskMonitorLazy creates on first access.
 */
package net.lantetix.phone.app.view.fragment

import net.lantetix.phone.app.view.viewmodel.IRewardViewModel

class TaskRewardCallback(private val fragment: ChannelPagerFragment) : IRewardViewModel.IRewardCallback {

    override fun onError(vararg taskIndexs: Int) {
        // 錯誤不做處理
    }

    override fun onRewarded(taskIndex: Int, rewards: Int) {
        fragment.taskMonitorLazy.value.setTaskRewarded(taskIndex, rewards)
    }
}
