/*
 * Copies a PetMemberBean's fields into a new PetMemberInfoRespVo, then passes it and respInfo to
 * toMemberInfo.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.PetMemberInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.toMemberInfo

fun PetMemberBean.toInfo() =
    PetMemberInfoRespVo().apply {
        memberId = userId
        cardNo = cardNumber
        // this@toInfo picks the bean's value rather than the same-named property of the vo.
        memberLevel = this@toInfo.memberLevel
        phone = this@toInfo.phone
        name = this@toInfo.name
    }.toMemberInfo(respInfo)
