/*
 * Gson-parsed base for OTP responses holding a retry count and a time value; both getters return 0
 * when the JSON omits them.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.annotations.MillisField

open class OtpVerificationRespVo {

    @SerializedName("retries")
    var retries: Int? = null
        get() = field ?: 0

    @SerializedName("time")
    @MillisField
    var timeSec: Long? = null
        get() = field ?: 0L
}
