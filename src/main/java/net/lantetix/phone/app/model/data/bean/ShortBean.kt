/*
 * Parcelable adapter item describing one short entry by id, title, image, link and plugin title.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

@Parcelize
data class ShortBean(
        val id: Long,
        val type: String,
        val title: String,
        val imageUrl: String,
        val link: String,
        val pluginTitle: String
) : Parcelable, AdapterData {
    /**
     * Skipped when parcelling and reset from id on construction, so identity follows id.
     */
    @IgnoredOnParcel
    override val identifier: Long = id

    override val adapterDataType: Int
        get() = 200
}
