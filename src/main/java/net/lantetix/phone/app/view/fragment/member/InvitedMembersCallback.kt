package net.lantetix.phone.app.view.fragment.member

/**
 * Passes the invited member list to the fragment unchanged.
 */
private class InvitedMembersCallback(
    private val fragment: MemberCenterFragment
) : (List<InvitedMember>) -> Unit {
    override fun invoke(body: List<InvitedMember>) = fragment.handleInvitedMembers(body)
}
