/*
 * Point shop event carrying title and url; authority never required.
 */
package net.lantetix.phone.app.model.state

data class ViewAllPointShop(
    val title: String,
    val url: String
) : MemberCenterClickEvent(needMemberAuthority = false)
