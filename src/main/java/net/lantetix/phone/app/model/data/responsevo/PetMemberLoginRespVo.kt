package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberBean

/** @see PetMemberBean **/
internal fun PetMemberLoginRespVo.toMemberLogin(resp: MemberXResponseBean): PetMemberBean {
    // A null userInfo falls back to a default UserInfo, so any throw comes from the field checks
    // below.
    val userInfo: PetMemberLoginRespVo.UserInfo = this.userInfo ?: PetMemberLoginRespVo.UserInfo()
    // The first null field throws, so no partial bean is ever built.
    val memberId: String = userInfo.memberId!!
    val account: String = userInfo.account!!
    val accessToken: String = userInfo.accountToken!!
    val memberName: String = userInfo.name!!
    val memberPhone: String = userInfo.phone!!
    val cardNo: String = userInfo.cardNo!!
    val memberLevel: Int = userInfo.memberLevel!!
    return PetMemberBean(
        memberId = memberId,
        account = account,
        accessToken = accessToken,
        memberName = memberName,
        memberPhone = memberPhone,
        cardNo = cardNo,
        memberLevel = memberLevel,
        resp = resp
    )
}
