/*
 * A parcelable region calling code entry, built from a response object by the extension function
 * below.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.RegionCodeRespVo

@Parcelize
data class RegionCodeBean(
        val countryCallingCode: String,
        val countryCode: String,
        val country: String,
        val sort: Int
) : Parcelable

/**
 * Forces each response field with !!, so any null field throws NullPointerException.
 */
fun RegionCodeRespVo.toRegionCode(): RegionCodeBean {
    return RegionCodeBean(
            countryCallingCode = countryCallingCode!!,
            countryCode = countryCode!!,
            country = country!!,
            sort = sort!!
    )
}
