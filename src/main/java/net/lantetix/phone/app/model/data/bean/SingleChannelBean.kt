/*
 * Parcelable channel description holding title, URLs and ad fields.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleChannelBean(
    val id: Long,
    val title: String,
    val url: String,
    val ad2Code: String,
    val ad2Time: Long,
    val pluginsUrl: String
) : Parcelable

/**
 * True only when pluginsUrl is an empty string.
 */
fun SingleChannelBean.isApiV5() = pluginsUrl.isEmpty()
