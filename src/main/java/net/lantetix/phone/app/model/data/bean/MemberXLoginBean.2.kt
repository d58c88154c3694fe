package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelize parcels every constructor property, including respInfo, which defaults to a new
 * MemberXResponseBean() when omitted.
 */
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
) : Parcelable
