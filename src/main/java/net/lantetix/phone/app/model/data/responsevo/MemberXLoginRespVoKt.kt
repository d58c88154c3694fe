/*
 * Converts a login response into a MemberXLoginBean built from its nested user info, falling back
 * to a default UserInfo, with the raw response bean passed along.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXLoginBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

fun MemberXLoginRespVo.toMemberXLogin(resp: MemberXResponseBean) = with(userInfo ?: MemberXLoginRespVo.UserInfo()) {
    MemberXLoginBean(
        memberId!!,
        account!!,
        accountToken!!,
        isPhoneVerificationInNeed!!,
        nickname!!,
        pictureUrl!!,
        memberVersion!!,
        memberLevel!!,
        etMallAcctId!!,
        vip!!,
        vipName!!,
        permission!!,
        resp
    ).also {
        // The label picks the response's own status and data, not those of the UserInfo receiver
        // of with.
        it.status = this@toMemberXLogin.status
        it.data = this@toMemberXLogin.data
    }
}
