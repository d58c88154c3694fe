/*
 * Calls the holder's toggle, the same single step ToggleExpandAction takes.
 */
package app.widget.click

import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterInviteCodeViewHolder

private suspend fun MemberCenterInviteCodeViewHolder.ToggleExpandActionAlt() {
    toggle()
}
