/*
 * Wraps the member id returned after a normal registration together with the backend's response
 * details.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.MemberXRegisterRespVo

/**
 * 一般註冊完成後回傳的 model
 *
 * @param memberId 註冊成功後回傳的 id
 * @param resp 後端接口返回的其他資訊
 */
@Parcelize
data class MemberXRegisterBean(val memberId: String, val resp: MemberXResponseBean) : Parcelable

/**
 * Throws NullPointerException when the response has no memberId.
 */
fun MemberXRegisterRespVo.toMemberXRegister(resp: MemberXResponseBean): MemberXRegisterBean {
    return MemberXRegisterBean(
        memberId!!,
        resp
    )
}
