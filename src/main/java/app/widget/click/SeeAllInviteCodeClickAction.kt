/*
 * Forwards a tap on the see-all-invite-codes link to the holder's click listener as
 * SeeAllInviteCode; without a listener nothing happens.
 */
package app.widget.click

import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterInviteCodeViewHolder

/**
 * 「查看所有邀碼」
 */
private suspend fun MemberCenterInviteCodeViewHolder.SeeAllInviteCodeClickAction() {
    eventClickListener?.onClick(MainListClickEvent.SeeAllInviteCode)
}
