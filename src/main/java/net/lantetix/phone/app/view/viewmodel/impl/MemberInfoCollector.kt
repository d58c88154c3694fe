/*
 * Collects a member update response into PetMemberProfileViewModel by showing its message as a
 * toast and publishing the member info given at construction rather than data from the response.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean

internal class MemberInfoCollector(
        private val viewModel: PetMemberProfileViewModel,
        private val memberInfo: PetMemberInfoBean,
        private val shouldClosePage: Boolean
) : FlowCollector<MemberXResponseBean> {
    override suspend fun emit(value: MemberXResponseBean) {
        viewModel.toast.value = value.msg
        viewModel.memberInfo.value = memberInfo
        // When shouldClosePage is true, only closePage is set to false; otherwise the task state
        // check fires and account items refresh.
        if (shouldClosePage) {
            viewModel.closePage.value = false
        } else {
            viewModel.checkTaskState.call()
            viewModel.refreshAccountItems()
        }
    }
}
