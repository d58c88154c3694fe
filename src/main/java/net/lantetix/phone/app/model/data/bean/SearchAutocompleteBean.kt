/*
 * Parcelable autocomplete adapter item holding text and an itemType defaulting to 0.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

@Parcelize
data class SearchAutocompleteBean(
        val text: String,
        val itemType: Int = 0
) : AdapterData, Parcelable {

    /**
     * Not parcelled; rebuilt on construction from adapterDataType, so every instance reports
     * identifier 180.
     */
    @IgnoredOnParcel
    override val identifier: Long = adapterDataType.toLong()

    override val adapterDataType: Int
        get() = 180
}
