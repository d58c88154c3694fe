package net.lantetix.phone.app.model.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * respInfo defaults to a new MemberXResponseBean when omitted, and Parcelize still writes it.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class MemberXAddressBean(
    var area: Int,
    var country: Int,
    var city: String,
    var district: String,
    var zipCode: String,
    var address: String,
    var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable
