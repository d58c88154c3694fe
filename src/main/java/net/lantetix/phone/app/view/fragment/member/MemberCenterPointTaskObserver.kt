/*
 * Handles the result of claiming a task reward. A null bean means the claim failed and only a
 * toast is shown. A bean whose id is not numeric is ignored completely, without even a point
 * refresh. Otherwise points are re-requested, and task 1010 is marked as rewarded and refreshed
 * with true. Every other task shows a success toast, is marked notified by groupId and is
 * refreshed with false.
 */
package net.lantetix.phone.app.view.fragment.member

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import net.lantetix.module.common.extensions.showToast
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.PointTaskInfoBean
import net.lantetix.phone.app.view.viewmodel.IMemberCenterViewModel

/**
 * 處理領取任務獎勵的結果並顯示相關回應給使用者
 *
 */
class MemberCenterPointTaskObserver(
    val activity: FragmentActivity,
    val fragment: MemberCenterFragment,
    val viewModel: IMemberCenterViewModel
) : Observer<PointTaskInfoBean?> {
    override fun onChanged(pointTaskInfoBean: PointTaskInfoBean?) {
        if (pointTaskInfoBean == null) {
            // 如果得到任務獎勵時發生錯誤，僅顯示一個 toast 訊息通知
            activity.showToast(fragment.getString(R.string.member_center_msg_get_reward_fail))
        } else {
            // 否則，更新點數並提供對應內容

            val taskId = pointTaskInfoBean.id.toIntOrNull()
            // Because this check comes first, an unparsable id also skips requestPointInfo.
            if (taskId == null) {
                // 任務 id 無法解析，不做處理
            } else {
                viewModel.requestPointInfo()

                // Here the task must be marked rewarded before refreshTaskItems, so the refresh
                // sees the rewarded state. This path shows no success toast.
                if (taskId == 1010) {
                    // 先將任務設定為已獎勵
                    fragment.taskMonitor.setTaskRewarded(taskId, pointTaskInfoBean.rewards)
                    // 再更新任務
                    viewModel.refreshTaskItems(true)
                } else {
                    // 得到獎勵，顯示確定訊息
                    activity.showToast(fragment.getString(R.string.member_center_msg_get_reward_success))
                    // 設定已經通知
                    fragment.taskMonitor.setTaskNotified(pointTaskInfoBean.groupId)
                    // 更新任務狀態
                    viewModel.refreshTaskItems(false)
                }
            }
        }
    }

}
