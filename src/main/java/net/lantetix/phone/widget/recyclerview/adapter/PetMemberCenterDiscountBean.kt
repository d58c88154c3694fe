/*
 * Parcelable discount row data: position doubles as the identifier, and code 121 makes the adapter
 * build the discount holder.
 */
package net.lantetix.phone.widget.recyclerview.adapter

import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData
import android.os.Parcelable

@Parcelize
data class PetMemberCenterDiscountBean(
    val position: Long,
    val img: String,
    val content: CharSequence,
    val linkUrl: String
) : AdapterData, Parcelable {
    override val identifier: Long = position
    override val adapterDataType: Int = 121
}
