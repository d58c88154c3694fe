package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes the four constructor fields in declared order.
 */
@Parcelize
data class RegionCodeBean(
        val countryCallingCode: String,
        val countryCode: String,
        val country: String,
        val sort: Int
) : Parcelable
