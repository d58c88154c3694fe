/*
 * Holds a voucher response read by Gson. Private setters keep the values as parsed, and the
 * getters default mid to an empty string and noAd to 0.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class VoucherRespVo {

    @SerializedName("mid")
    var mid: String? = null
        get() = field ?: ""
        private set

    @SerializedName("no_ad")
    var noAd: Int? = null
        get() = field ?: 0
        private set

}
