package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Request of the app config; the country code lets the server filter by region.
 */
class ConfigReqVo {
    @SerializedName("country_code")
    var countryCode: String = ""
}
