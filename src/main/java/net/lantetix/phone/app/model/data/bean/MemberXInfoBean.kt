/*
 * Holds a member profile that can be passed between Android components as a Parcelable, and maps
 * its birthday strings to numbers. Only constructor properties go into the parcel, so the status
 * field added after construction comes back null on the other side. The clone method builds a new
 * instance in which the address is copied on its own, so editing the clone's address does not
 * change the source.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.MemberXStatusRespVo
import net.lantetix.module.common.extensions.toIntOrElse

/**
 * The parcel holds all constructor properties, including the nested address and respInfo objects.
 */
@Parcelize
data class MemberXInfoBean(
    val userId: String,
    var email: String,
    var name: String,
    var nickname: String,
    var year: String,
    var month: String,
    var day: String,
    var sex: String,
    var phone: String,
    val registerSource: String, //網站註冊來源
    val level: Int,
    val version: Int,
    var pictureUrl: String,


    val validatedCountryCode: String,

    val validatedCountryCallingCode: String,
    var validatedPhone: String,
    var isPhoneVerificationInNeed: Boolean,

    val address: MemberXAddressBean?,

    val etMallAcctId: String, // 購物帳戶 ID

    /**
     * vip
     */
    val vip: Int,
    val vipName: String,
    /**
     * permission
     *
     * 字串: 權限
     */
    val permission: String,

    var isDefaultAvatar: Boolean = true,
    val respInfo: MemberXResponseBean = MemberXResponseBean(),

    val isFullInfo: Boolean = false,                //判斷是否有完整資訊，true : 有會員完整資訊 false : 沒有

    /**
     * 會員生日改變的時間
     */
    val birthdayModifyDate: Long,
    /**
     * 邀請碼
     */
    val invitationCode: String,
    /**
     * 邀請碼的到期時間
     */
    val invitationExp: Long,
    /**
     * 邀請的連結
     */
    val invitationUrl: String,
    /**
     * 被邀請的次數
     */
    val invitedTimes: Int
) : Parcelable {

    /**
     * Declared in the class body rather than the constructor, so parceling, copy() and clone all
     * leave it null.
     */
    @IgnoredOnParcel
    var status: MemberXStatusRespVo? = null

    // 複製一份，地址也另外複製一份
    fun clone(): MemberXInfoBean {
        // This copy() is only a source of values; the bean returned is built by the constructor
        // call below. The clone shares the same respInfo instance as the source, while the address
        // gets its own copy.
        val bean = copy()
        return MemberXInfoBean(
            bean.userId,
            bean.email,
            bean.name,
            bean.nickname,
            bean.year,
            bean.month,
            bean.day,
            bean.sex,
            bean.phone,
            bean.registerSource,
            bean.level,
            version,
            bean.pictureUrl,
            bean.validatedCountryCode,
            bean.validatedCountryCallingCode,
            bean.validatedPhone,
            bean.isPhoneVerificationInNeed,
            address?.copy(),
            etMallAcctId,
            vip,
            vipName,
            permission,
            isDefaultAvatar,
            bean.respInfo,
            bean.isFullInfo,
            bean.birthdayModifyDate,
            bean.invitationCode,
            bean.invitationExp,
            bean.invitationUrl,
            bean.invitedTimes
        )
    }
}

/**
 * Each of year, month and day is parsed with 0 as the fallback, so a value like "ab" gives 0 in
 * that slot instead of throwing.
 */
fun MemberXInfoBean.toBirthday(): BirthdayBean {
    return BirthdayBean(
        year.toIntOrElse(0),
        month.toIntOrElse(0),
        day.toIntOrElse(0)
    )
}
