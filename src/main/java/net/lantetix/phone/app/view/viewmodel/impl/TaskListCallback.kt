package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.data.bean.MemberXTempCodeBean
import net.lantetix.phone.widget.recyclerview.utils.PLTempCode

internal class TaskListCallback(
    private val viewModel: TaskListViewModel,
    private val kind: Int
) : (Any) -> Unit {
    /**
     * kind picks the branch. For kind 1, value must be a MemberXTempCodeBean, or the cast throws;
     * every other kind is given a Throwable.
     */
    override fun invoke(value: Any) = when (kind) {
        0 -> viewModel.run {
            Unit
        }
        1 -> viewModel.run {
            value as MemberXTempCodeBean
            payloadData.value = PLTempCode(code = value.tempCode)
            Unit
        }
        else -> viewModel.run {
            rewardedTaskInfo.value = null
            Unit
        }
    }
}
