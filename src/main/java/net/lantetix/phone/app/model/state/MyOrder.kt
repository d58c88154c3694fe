/*
 * Click event carrying an order url; needs no member authority.
 */
package net.lantetix.phone.app.model.state

data class MyOrder(val url: String) : MemberCenterClickEvent(needMemberAuthority = false)
