/*
 * Click event for a benefit shop item id; needs member authority.
 */
package net.lantetix.phone.app.model.state

data class BenefitShopItem(val id: String) : MemberCenterClickEvent(needMemberAuthority = true)
