/*
 * Holds news, video and two sub-channel lists together as one data-class value.
 */
package net.lantetix.phone.app.model.data.bean

data class NewsFocusBean(
    val news: List<NewsItemBean>,
    val subChannels: List<SubChannelBean>,
    val videos: List<VideoBean>,
    val vdoSubChannels: List<SubChannelBean>
)
