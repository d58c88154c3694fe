package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.MemberXTempCodeRespVo

/**
 * This throws NullPointerException when the response has no tempCode.
 */
fun MemberXTempCodeRespVo.toMemberXTempCode(resp: MemberXResponseBean): MemberXTempCodeBean {
    return MemberXTempCodeBean(
        tempCode!!,
        resp
    )
}
