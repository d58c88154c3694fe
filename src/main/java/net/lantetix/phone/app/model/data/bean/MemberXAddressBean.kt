/*
 * Parcelable address model, with a helper that blanks text fields by country and a mapper into the
 * update request's Address.
 */
package net.lantetix.phone.app.model.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo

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

/**
 * For any country other than 1, such as 2, city, zipCode, district and address become empty, while
 * area and country stay.
 */
fun MemberXAddressBean.clearInvalidUserData(){
    if (country != 1){
        city = ""
        zipCode = ""
        district = ""
        address = ""
    }
}

/**
 * respInfo is not copied; only the six address fields carry over.
 */
fun MemberXAddressBean.toReqAddress():MemberXUpdateInfoReqVo.Address =
    MemberXUpdateInfoReqVo.Address().also {
        it.country = country
        it.city = city
        it.district = district
        it.zipCode = zipCode
        it.area = area
        it.address = address
    }
