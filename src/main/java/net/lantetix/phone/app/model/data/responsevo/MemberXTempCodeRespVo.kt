/*
 * Gson-parsed holder for a code; a missing code reads as empty.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberXTempCodeRespVo {
    @SerializedName("code")
    var tempCode: String? = null
        get() = field ?: ""
}
