/*
 * Expand-toggle tap handler that only delegates to the holder's toggle.
 */
package app.widget.click

import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterInviteCodeViewHolder

internal suspend fun MemberCenterInviteCodeViewHolder.ToggleExpandAction() {
    toggle()
}
