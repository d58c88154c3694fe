/*
 * Gson model of one phone region with name, calling code, country code and sort order, plus a
 * factory for a Taiwan default.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider

class RegionCodeRespVo {
    companion object {
        fun newTaiwan(): RegionCodeRespVo {
            return RegionCodeRespVo().apply {
                countryCallingCode = "886"
                countryCode = "TW"
                // The country name comes from a string resource, not from the server.
                country = EtProvider.stringRes.toString(R.string.member_region_default_country)
                // Uses the largest Int instead of the 0 that a missing sort reads as.
                sort = Int.MAX_VALUE
            }
        }
    }

    @SerializedName("region_name")
    var country: String? = null
        get() = field ?: ""

    @SerializedName("region_num")
    var countryCallingCode: String? = null
        get() = field ?: ""

    /**
     * Unlike the other fields, a missing country code reads as TW, not an empty string.
     */
    @SerializedName("region_code")
    var countryCode: String? = null
        get() = field ?: "TW"

    @SerializedName("sort")
    var sort: Int? = null
        get() = field ?: 0
}
