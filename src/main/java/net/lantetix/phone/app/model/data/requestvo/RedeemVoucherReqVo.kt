/*
 * Request body for redeeming a voucher; Gson writes the password, device ID and source under their
 * own serialized keys.
 */
package net.lantetix.phone.app.model.data.requestvo

import com.google.gson.annotations.SerializedName

class RedeemVoucherReqVo(
    method: String, @SerializedName("kupuhipa") var password: String,
    @SerializedName("device_id") var deviceId: String,
    @SerializedName("src") var src: String

) : MemberXOptionalInfoBaseReqVo(method)
