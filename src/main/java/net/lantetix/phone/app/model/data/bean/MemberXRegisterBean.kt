package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.MemberXRegisterRespVo

/**
 * This throws NullPointerException when the response has no memberId.
 */
fun MemberXRegisterRespVo.toMemberXRegister(resp: MemberXResponseBean): MemberXRegisterBean {
    return MemberXRegisterBean(
        memberId!!,
        resp
    )
}
