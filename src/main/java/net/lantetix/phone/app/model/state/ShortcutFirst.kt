/*
 * Click event whose need for member authority is chosen per instance.
 */
package net.lantetix.phone.app.model.state

data class ShortcutFirst(override val needMemberAuthority: Boolean)
    : MemberCenterClickEvent(needMemberAuthority)
