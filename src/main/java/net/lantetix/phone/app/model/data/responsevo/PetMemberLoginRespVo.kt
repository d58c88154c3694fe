/*
 * Parses the pet partner login response and maps its nested user_info, with the caller's response
 * info, into a PetMemberBean. Every UserInfo field has a getter default, so the `!!` calls in
 * toMemberLogin never throw, even when user_info or any field is missing. Absent values become
 * empty strings, or level 0.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberBean

/**
 * 寵物夥伴會員登入的回應
 */
class PetMemberLoginRespVo {
    @SerializedName("user_info")
    var userInfo: UserInfo? = null

    class UserInfo {
        @SerializedName("mid")
        var memberId: String? = null
            get() = field ?: ""

        @SerializedName("acc")
        var account: String? = null
            get() = field ?: ""

        /**
         * JSON "acc_token" maps here. An absent token reads as an empty string, not null.
         */
        @SerializedName("acc_token")
        var accountToken: String? = null
            get() = field ?: ""

        @SerializedName("name")
        var name: String? = null
            get() = field ?: ""

        @SerializedName("phone")
        var phone: String? = null
            get() = field ?: ""

        @SerializedName("card_no")
        var cardNo: String? = null
            get() = field ?: ""

        @SerializedName("member_level")
        var memberLevel: Int? = null
            get() = field ?: 0
    }
}

/** @see PetMemberBean **/
internal fun PetMemberLoginRespVo.toMemberLogin(resp: MemberXResponseBean): PetMemberBean {
    // A missing user_info is replaced by an empty UserInfo, so every value below falls back to its
    // getter default; for example, memberLevel becomes 0.
    val userInfo: PetMemberLoginRespVo.UserInfo = this.userInfo ?: PetMemberLoginRespVo.UserInfo()
    val memberId: String = userInfo.memberId!!
    val account: String = userInfo.account!!
    val accessToken: String = userInfo.accountToken!!
    val memberName: String = userInfo.name!!
    val memberPhone: String = userInfo.phone!!
    val cardNo: String = userInfo.cardNo!!
    val memberLevel: Int = userInfo.memberLevel!!
    return PetMemberBean(
        userId = memberId,
        account = account,
        accountToken = accessToken,
        name = memberName,
        phone = memberPhone,
        cardNumber = cardNo,
        memberLevel = memberLevel,
        respInfo = resp
    )
}
