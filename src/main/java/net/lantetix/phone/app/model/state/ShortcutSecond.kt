/*
 * Click event whose caller chooses whether member authority is required.
 */
package net.lantetix.phone.app.model.state

data class ShortcutSecond(override val needMemberAuthority: Boolean) : MemberCenterClickEvent(needMemberAuthority = needMemberAuthority)
