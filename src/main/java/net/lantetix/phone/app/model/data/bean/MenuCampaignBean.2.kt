package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

@Parcelize
data class MenuCampaignBean(
    val id: Long,
    val type: String,
    val model: Int,
    val title: String,
    val isFocus: Boolean,
    val url: String,
    val isCampaignShow: Boolean,
    val webUrl: String,
    val campaignImageUrl: String
) : AdapterData, Parcelable {
    // Derived from id, so it is not written to the parcel
    @IgnoredOnParcel
    override val identifier: Long = id

    /**
     * Constant for every instance; neither the type nor the model field changes the adapter data
     * type.
     */
    override fun getAdapterDataType() = 90
}
