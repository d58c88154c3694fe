/*
 * Click event for a shop item id; needs member authority.
 */
package net.lantetix.phone.app.model.state

data class ShopItem(val id: String) : MemberCenterClickEvent(needMemberAuthority = true)
