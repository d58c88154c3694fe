/*
 * Reports a tap on the invite-code entry button to the holder's click listener.
 */
package app.widget.click

import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterInviteCodeViewHolder

/**
 * 「邀碼」按鈕
 */
private suspend fun MemberCenterInviteCodeViewHolder.EnterInviteCodeClickAction() {
    // With no listener set, the tap is ignored.
    eventClickListener?.onClick(MainListClickEvent.EnterInviteCode)
}
