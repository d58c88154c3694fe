/*
 * Function object that passes the invited members list straight to the fragment's handler, without
 * copying or filtering it.
 */
package net.lantetix.phone.app.view.fragment.member

import net.lantetix.phone.app.view.viewmodel.IInviteCodeViewModel

private class InvitedMembersCallback(
    private val fragment: MemberCenterFragment
) : (List<IInviteCodeViewModel.InvitedMember>) -> Unit {
    override fun invoke(body: List<IInviteCodeViewModel.InvitedMember>) = fragment.handleInvitedMembers(body)
}
