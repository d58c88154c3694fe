/*
 * Holds the temporary login code read from JSON. toBean pairs it with the response info in a
 * PetAppLoginCodeBean, and an absent code becomes an empty string, so `code!!` never throws.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetAppLoginCodeBean

/**
 * 寵物夥伴 app 登入用的暫時代碼
 */
class PetAppLoginCodeRespVo {
    @SerializedName("code")
    var code: String? = null
        get() = field ?: ""
}

/** @see PetAppLoginCodeBean **/
internal fun PetAppLoginCodeRespVo.toBean(resp: MemberXResponseBean): PetAppLoginCodeBean = PetAppLoginCodeBean(
    code = code!!,
    resp = resp
)
