/*
 * Builds an extend-key bean only when userInfo exists with a non-blank memberId, account and
 * accountToken, otherwise returning null. The response's status is copied onto the result.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXExtendKeyBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

fun MemberXExtendKeyRespVo.toMemberXExtendKey(resp: MemberXResponseBean): MemberXExtendKeyBean? {
    val userInfo = userInfo?.takeIf {
        // Each !! throws if that field is null rather than blank, so a null field throws instead
        // of yielding null.
        it.memberId!!.isNotBlank() && it.account!!.isNotBlank() && it.accountToken!!.isNotBlank()
    } ?: return null

    return MemberXExtendKeyBean(
        userInfo.memberId!!,
        userInfo.account!!,
        userInfo.accountToken!!,
        resp
    ).also { it.status = status }
}
