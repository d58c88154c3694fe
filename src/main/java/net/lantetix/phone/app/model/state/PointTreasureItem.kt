/*
 * Click event with a url; the positional false means no member authority.
 */
package net.lantetix.phone.app.model.state

data class PointTreasureItem(val url: String) : MemberCenterClickEvent(false)
