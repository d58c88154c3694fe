/*
 * Maps the parsed member response objects onto bean types, attaching the shared
 * MemberXResponseBean to each. toInfo builds the profile bean and, when an address object is
 * present, calls toAddress for it. It then assigns status on the finished bean.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.module.common.extensions.toDay
import net.lantetix.module.common.extensions.toMonth
import net.lantetix.phone.app.model.data.bean.MemberXAddressBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

fun MemberXInfoRespVo.Address.toAddress(resp: MemberXResponseBean): MemberXAddressBean {
    // Each !! here is applied to a getter that substitutes a default, so none of them throws even
    // when the JSON left the key out.
    return MemberXAddressBean(
        this.area!!,
        this.country!!,
        this.city!!,
        this.district!!,
        this.zipCode!!,
        this.address!!,
        resp
    )
}

/**
 * isFullInfo defaults to false and is passed through unchanged.
 */
fun MemberXInfoRespVo.toInfo(resp: MemberXResponseBean, isFullInfo: Boolean = false): MemberXInfoBean {
    // Month and day text is parsed to an int before formatting. "3" goes on to toMonth(), while an
    // empty or non-numeric value such as "abc" yields null and becomes "". The blank-picture flag
    // is true for an empty or whitespace pictureUrl, which includes a missing key because the
    // getter returns "". status is assigned on the built bean via also.
    return MemberXInfoBean(
        this.memberId!!,
        this.email!!,
        this.name!!,
        this.nickname!!,
        this.year!!,
        this.month!!.toIntOrNull()?.toMonth() ?: "",
        this.day!!.toIntOrNull()?.toDay() ?: "",
        this.sex!!,
        this.phone!!,
        this.registerSource!!,
        this.memberLevel!!,
        this.memberVersion!!,
        this.pictureUrl!!,
        this.validatedCountryCode!!,
        this.validatedPhoneRegion!!,
        this.validatedPhoneNumber!!,
        this.isPhoneVerificationInNeed!!,
        this.address?.toAddress(resp),
        this.etMallAcctId!!,
        this.vip!!,
        this.vipName!!,
        this.permission!!,
        this.pictureUrl.isNullOrBlank(),
        resp,
        isFullInfo,
        this.birthdayModifyDateSec.secToMillis(-1),
        this.invitationCode!!,
        this.invitationExpSec.secToMillis(),
        this.invitationUrl!!,
        this.invitedTimes!!
    ).also { it.status = status }
}
