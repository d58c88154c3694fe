/*
 * Click event with a title and url; needs no member authority.
 */
package net.lantetix.phone.app.model.state

data class RealTime(val title: String, val url: String) : MemberCenterClickEvent(false)
