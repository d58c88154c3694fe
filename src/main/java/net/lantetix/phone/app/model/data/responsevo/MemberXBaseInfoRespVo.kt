/*
 * Adds a nullable info payload of generic type INFO to the fields of MemberXBaseRespVo.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberXBaseInfoRespVo<INFO> : MemberXBaseRespVo() {

    @SerializedName("info")
    var info: INFO? = null
}
