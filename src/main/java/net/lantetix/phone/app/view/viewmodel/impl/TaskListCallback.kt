package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.widget.recyclerview.utils.PLTempCode

internal class TaskListCallback(
    private val viewModel: TaskListViewModel,
    private val kind: Int
) : (Any) -> Unit {
    /**
     * kind picks the branch. For kind 1, p1 must be a MemberXTempCodeBean; for every other kind it
     * must be a Throwable. Otherwise the cast throws.
     */
    override fun invoke(p1: Any) = when (kind) {
        0 -> viewModel.run {
            p1 as Throwable
            Unit
        }
        1 -> viewModel.run {
            p1 as MemberXTempCodeBean
            payloadData.value = PLTempCode(code = p1.tempCode)
            Unit
        }
        else -> viewModel.run {
            p1 as Throwable
            rewardedTaskInfo.value = null
            Unit
        }
    }
}
