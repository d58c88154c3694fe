/*
 * Holds a parcelable web item with a display flag.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class NaviWebBean(
    val pluginTitle: String,
    val isDisplay: Boolean,
    val webUrl: String,
) : Parcelable {
    /**
     * Returns false when the item is hidden or when its URL is only whitespace.
     */
    fun canDisplay(): Boolean = isDisplay && webUrl.isNotBlank()
}
