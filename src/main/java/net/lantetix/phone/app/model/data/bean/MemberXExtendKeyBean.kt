/*
 * Parcelable user id, account, token and response bean, with parcel code generated from
 * constructor properties.
 */
package net.lantetix.phone.app.model.data.bean

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.MemberXStatusRespVo
import android.os.Parcelable

@Parcelize
data class MemberXExtendKeyBean(
    var userId : String,
    var account: String,
    var accountToken: String,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable {
    /**
     * Not written to the parcel, so it reads back as null.
     */
    @IgnoredOnParcel
    var status: MemberXStatusRespVo? = null
}
