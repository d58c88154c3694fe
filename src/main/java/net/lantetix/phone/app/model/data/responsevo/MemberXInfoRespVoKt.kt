package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.module.common.extensions.toDay
import net.lantetix.module.common.extensions.toMonth
import net.lantetix.phone.app.model.data.bean.MemberXAddressBean
import net.lantetix.phone.app.model.data.bean.MemberXInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean

/**
 * Every getter used here has a non-null fallback, so none of these !! can throw. The same resp is
 * shared with the parent info bean.
 */
fun MemberXInfoRespVo.Address.toAddress(resp: MemberXResponseBean): MemberXAddressBean {
    return MemberXAddressBean(
        area = this.area!!,
        country = this.country!!,
        city = this.city!!,
        district = this.district!!,
        zipCode = this.zipCode!!,
        address = this.address!!,
        responseBean = resp
    )
}

/**
 * The !! operands all come from getters with fallbacks, so they cannot throw. Only address and
 * birthdayModifyDateSec are truly nullable, and both are passed without !!.
 */
fun MemberXInfoRespVo.toInfo(resp: MemberXResponseBean, isFullInfo: Boolean = false): MemberXInfoBean {
    return MemberXInfoBean(
        memberId = this.memberId!!,
        email = this.email!!,
        name = this.name!!,
        nickname = this.nickname!!,
        year = this.year!!,
        month = this.month!!.toIntOrNull()?.toMonth() ?: "",
        day = this.day!!.toIntOrNull()?.toDay() ?: "",
        sex = this.sex!!,
        phone = this.phone!!,
        registerSource = this.registerSource!!,
        memberLevel = this.memberLevel!!,
        memberVersion = this.memberVersion!!,
        pictureUrl = this.pictureUrl!!,
        validatedCountryCode = this.validatedCountryCode!!,
        validatedPhoneRegion = this.validatedPhoneRegion!!,
        validatedPhoneNumber = this.validatedPhoneNumber!!,
        isPhoneVerificationInNeed = this.isPhoneVerificationInNeed!!,
        address = this.address?.toAddress(resp),
        etMallAcctId = this.etMallAcctId!!,
        vip = this.vip!!,
        vipName = this.vipName!!,
        permission = this.permission!!,
        hasDefaultPicture = this.pictureUrl.isNullOrBlank(),
        responseBean = resp,
        isFullInfo = isFullInfo,
        birthdayModifyUnixMilliTime = this.birthdayModifyDateSec.secToMillis(-1),
        invitationCode = this.invitationCode!!,
        invitationExpUnixMilliTime = this.invitationExpSec.secToMillis(),
        invitationUrl = this.invitationUrl!!,
        invitedTimes = this.invitedTimes!!
    )
}
