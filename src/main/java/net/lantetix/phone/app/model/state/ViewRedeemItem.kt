/*
 * Redeem item click event by id; member authority always required.
 */
package net.lantetix.phone.app.model.state

data class ViewRedeemItem(val id: String) : MemberCenterClickEvent(needMemberAuthority = true)
