/*
 * Adds a member ID to the stored set of shown invited members by reading the set, adding the ID
 * and writing the whole set back.
 */
package net.lantetix.phone.app.view.viewmodel.impl

class InvitedMemberSaver(
    private val viewModel: InviteCodeViewModel,
    private val memberId: String
) {
    suspend fun save() {
        viewModel.run {
            val newMemberIdSet = invitePrefRepository.readShownInvitedMembers()
                .toMutableSet()
                .apply {
                    // A duplicate ID is absorbed by the set.
                    add(memberId)
                }
            invitePrefRepository.writeShownInvitedMembers(newMemberIdSet)
        }
    }
}
