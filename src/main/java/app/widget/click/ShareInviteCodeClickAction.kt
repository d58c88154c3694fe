/*
 * Reports a share tap as a ShareInviteCode event, so the listener, not this function, decides how
 * sharing happens.
 */
package app.widget.click

import net.lantetix.phone.widget.recyclerview.clickevent.MainListClickEvent
import net.lantetix.phone.widget.recyclerview.viewholder.MemberCenterInviteCodeViewHolder

/**
 * 「分享」按鈕
 */
internal suspend fun MemberCenterInviteCodeViewHolder.ShareInviteCodeClickAction() {
    eventClickListener?.onClick(MainListClickEvent.ShareInviteCode)
}
