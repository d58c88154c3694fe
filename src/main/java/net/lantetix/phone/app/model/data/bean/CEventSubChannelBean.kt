/*
 * A parcelable sub-channel with id, display text, icon, url and its list of videos.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CEventSubChannelBean(
    val id: Long,
    val title: String,
    val subtitle: String,
    val icon: String,
    val url: String,
    val videos: List<VideoBean>
) : Parcelable
