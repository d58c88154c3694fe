/*
 * Restores the saved expand state onto the invite-code item without animation, keeping the arrow,
 * the holder's state and the record's visibility matched.
 */
package app.widget.click

import android.view.View
import net.lantetix.phone.databinding.ListItemInviteCodeBinding
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterInviteCodeViewHolder

private suspend fun MemberCenterInviteCodeViewHolder.InviteCodeExpandStateBinder(binding: ListItemInviteCodeBinding) {
    // All three updates below come from this one stored value.
    val expanded = invitePrefRepository.readInviteCodeViewExpandState()
    binding.expandImage.isSelected = expanded
    setExpanded(binding.expandImage.isSelected, withAnimation = false)
    binding.inviteCodeRecord.visibility = if (!expanded) View.GONE else View.VISIBLE
}
