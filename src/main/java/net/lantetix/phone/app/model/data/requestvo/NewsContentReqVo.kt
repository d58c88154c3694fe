package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

/**
 * Request of one news article: its id and news type, plus the country code of the reader.
 */
class NewsContentReqVo {
    @SerializedName("id")
    var id: Long = 0

    @SerializedName("type")
    var newsType: Short = 0

    @SerializedName("country_code")
    var countryCode: String = ""
}
