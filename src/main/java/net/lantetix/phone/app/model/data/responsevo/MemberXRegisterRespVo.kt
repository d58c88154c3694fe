/*
 * Holds the registered member id, which reads as empty when absent.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberXRegisterRespVo {
    @SerializedName("mid")
    var memberId: String? = null
    get() = field.orEmpty()
}
