/*
 * Groups a sub-menu id, a video flag, a sub-channel id and its position.
 */
package net.lantetix.phone.app.view.viewmodel

data class SubChannelClickData(
    val subMenuId: Long,
    val isVideo: Boolean,
    val subChannelId: Long,
    val subChannelPos: Int
)
