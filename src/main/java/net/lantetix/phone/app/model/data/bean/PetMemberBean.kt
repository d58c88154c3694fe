/*
 * Parcelable member record holding identity, token, card and level, plus a respInfo that defaults
 * to a new MemberXResponseBean.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.parcelize.Parcelize

@Parcelize
@StabilityInferred(parameters = 0)
data class PetMemberBean(
    val userId: String,
    val account: String,
    val accountToken: String,
    var name: String,
    val phone: String,
    val cardNumber: String,
    val memberLevel: Int,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable {

    /**
     * True only if userId, account, accountToken, phone and cardNumber are all non-blank; name and
     * memberLevel are not checked.
     */
    fun isLogin() =
        !userId.isBlank() &&
            !account.isBlank() &&
            !accountToken.isBlank() &&
            !phone.isBlank() &&
            !cardNumber.isBlank()
}
