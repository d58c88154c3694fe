/*
 * Collects invited-member results and publishes only members that have not been shown before. Each
 * emitted bean is checked against the mids stored in the invite preference repository. The
 * remaining members are converted to InvitedMember values and written to invitedMembers, which
 * replaces the previous list instead of adding to it.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.MemberXGetInvitedListBean
import net.lantetix.phone.app.view.viewmodel.IInviteCodeViewModel

class InvitedMembersCollector(private val viewModel: InviteCodeViewModel) :
    FlowCollector<MemberXGetInvitedListBean> {

    override suspend fun emit(value: MemberXGetInvitedListBean) {
        updateInvitedMembers(value)
    }

    private suspend fun updateInvitedMembers(bean: MemberXGetInvitedListBean) {
        // This is read again on each emission. If mid 5 is stored and the bean lists 5 and 7, only
        // 7 is published.
        val shownInvitedMembers = viewModel.invitePrefRepository.readShownInvitedMembers()
        // filter out the invited members showing in the past
        val newInvitedMembers = bean.data.filterNot { member -> shownInvitedMembers.contains(member.mid) }
        // change content from MemberXGetInvitedListBean.Data to IInviteCodeViewModel.InvitedMember
            .map { member ->
                IInviteCodeViewModel.InvitedMember(
                    mid = member.mid, nickname = member.nickname
                )
            }
        // update data
        viewModel.invitedMembers.value = newInvitedMembers
    }
}
