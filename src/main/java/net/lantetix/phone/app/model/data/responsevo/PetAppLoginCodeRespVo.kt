package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetAppLoginCodeBean

/** @see PetAppLoginCodeBean **/
internal fun PetAppLoginCodeRespVo.toBean(resp: MemberXResponseBean): PetAppLoginCodeBean = PetAppLoginCodeBean(
    code = code!!,
    resp = resp
)
