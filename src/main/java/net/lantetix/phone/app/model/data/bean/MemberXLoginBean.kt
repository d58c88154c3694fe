/*
 * Holds the result of a member login and maps it into three other shapes: a profile bean, a
 * session bean stamped with the current time, and a fixed bean given an explicit login time. Only
 * the session mapping masks the account id, and it chooses phone or email masking by checking
 * whether the id is in number format.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.module.common.helper.FormatChecker
import net.lantetix.phone.app.model.data.responsevo.MemberXInfoRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXLoginRespVo
import net.lantetix.phone.app.model.data.responsevo.MemberXStatusRespVo
import net.lantetix.phone.app.model.data.responsevo.toInfo
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.StringFormatUtil

@Parcelize
data class MemberXLoginBean(
    var userId: String,
    var account: String,
    var accountToken: String,
    var isPhoneVerificationInNeed: Boolean,
    var nickname: String,
    var pictureUrl: String,
    var memberVersion: Int,
    var memberLevel: Int,
    var etMallAcctId: String,
    val vip: Int,
    val vipName: String,
    val permission: String,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable {
    /**
     * Not parceled, so it is null after the bean crosses a parcel boundary.
     */
    @IgnoredOnParcel
    var status: MemberXStatusRespVo? = null

    /**
     * Also not parceled, and never set by the mappings below.
     */
    @IgnoredOnParcel
    var data: MemberXLoginRespVo.Data? = null
}

/**
 * An id that passes the number-format check counts as a phone number, and anything else is treated
 * as an email.
 */
fun isPhoneFormat(accountId: String): Boolean =
    FormatChecker.isNumberFormat(accountId)

/**
 * Fills a fresh response object with the login fields, then converts it with the response's own
 * toInfo, passing respInfo through. Fields that the login lacks, such as email and birthday, keep
 * whatever the new response object starts with.
 */
fun MemberXLoginBean.toInfo(): MemberXInfoBean {
    return MemberXInfoRespVo().apply {
        memberId = this@toInfo.userId
        nickname = this@toInfo.nickname
        pictureUrl = this@toInfo.pictureUrl
        isPhoneVerificationInNeed = this@toInfo.isPhoneVerificationInNeed
        memberVersion = this@toInfo.memberVersion
        etMallAcctId = this@toInfo.etMallAcctId
        vip = this@toInfo.vip
        vipName = this@toInfo.vipName
        permission = this@toInfo.permission
    }.toInfo(respInfo)
}

/**
 * The login time is read from the clock at call time, so calling this twice gives two different
 * timestamps.
 */
fun MemberXLoginBean.toMemberX(accountId: String): MemberXBean {
    return MemberXBean(
        userId,
        account,
        accountToken,
        memberVersion,
        DateTimeUtils.getCurrentTimeInMillis(),
        etMallAcctId,
        vip,
        vipName,
        permission,
        respInfo
    ).apply {
        // The mask is built from the accountId argument, not from the bean's account field.
        hiddenAccount = if (isPhoneFormat(accountId)) {
            StringFormatUtil.hideMobile(accountId)
        } else {
            StringFormatUtil.hideEmail(accountId)
        }
    }
}

/**
 * Unlike toMemberX, the caller supplies the login time, and neither respInfo nor a masked account
 * is set.
 */
fun MemberXLoginBean.toMemberXFixed(loginTime: Long): MemberXFixedBean {
    return MemberXFixedBean(
        userId,
        account,
        accountToken,
        memberVersion,
        loginTime,
        etMallAcctId,
        vip,
        vipName,
        permission,
    )
}
