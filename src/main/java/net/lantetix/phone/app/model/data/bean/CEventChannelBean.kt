/*
 * A parcelable channel header with title, image, subtitle and description, carrying its tabs as
 * nested parcelable beans.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CEventChannelBean(
    val title: String,
    val img: String,
    val subtitle: String,
    val description: String,
    val tabs: List<TabBean>
) : Parcelable {

    /**
     * Each tab pairs a title and url with a flag for whether it has focus.
     */
    @Parcelize
    data class TabBean(
        val title: String,
        val url: String,
        val isFocus: Boolean
    ) : Parcelable

}
