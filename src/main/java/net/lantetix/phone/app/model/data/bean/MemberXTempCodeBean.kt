/*
 * Wraps a temporary code from the backend together with the response details.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.MemberXTempCodeRespVo

@Parcelize
data class MemberXTempCodeBean(
	val tempCode: String,
	val resp: MemberXResponseBean
) : Parcelable

/**
 * Throws NullPointerException when the response has no tempCode.
 */
fun MemberXTempCodeRespVo.toMemberXTempCode(resp: MemberXResponseBean): MemberXTempCodeBean {
    return MemberXTempCodeBean(
        tempCode!!,
        resp
    )
}
