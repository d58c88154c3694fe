/*
 * Parcelable adapter item wrapping one text, with a fixed identifier 160 shared by all instances.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

@Parcelize
data class SimpleItemBean (
        val text: String
) : AdapterData, Parcelable, Comparable<SimpleItemBean> {

    @IgnoredOnParcel
    override val identifier: Long = 160L

    override val adapterDataType: Int
        get() = 160

    /**
     * Orders by text character codes, so "B" sorts before "a".
     */
    override fun compareTo(other: SimpleItemBean): Int {
        return text.compareTo(other.text)
    }
}
