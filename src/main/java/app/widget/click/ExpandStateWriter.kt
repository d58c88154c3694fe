/*
 * Saves whether the invite-code item is expanded, through the holder's invite preference
 * repository.
 */
package app.widget.click

import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterInviteCodeViewHolder

internal suspend fun MemberCenterInviteCodeViewHolder.ExpandStateWriter(expanded: Boolean) {
    invitePrefRepository.writeInviteCodeViewExpandState(expanded)
}
