/*
 * Sends an InviteCodeLogin event to the holder's click listener when the login prompt is tapped.
 */
package app.widget.click

import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterInviteCodeViewHolder

/**
 * 開啟登入
 */
private suspend fun MemberCenterInviteCodeViewHolder.InviteCodeLoginClickAction() {
    eventClickListener?.onClick(MainListClickEvent.InviteCodeLogin)
}
