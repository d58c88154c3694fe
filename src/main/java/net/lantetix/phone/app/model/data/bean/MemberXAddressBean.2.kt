package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.requestvo.MemberXUpdateInfoReqVo

/**
 * For any country other than 1, the location fields are blanked. Area is kept.
 */
fun MemberXAddressBean.clearInvalidUserData(){
    if (country != 1){
        city = ""
        zipCode = ""
        district = ""
        address = ""
    }
}

fun MemberXAddressBean.toReqAddress():MemberXUpdateInfoReqVo.Address =
    MemberXUpdateInfoReqVo.Address().also {
        it.country = country
        it.city = city
        it.district = district
        it.zipCode = zipCode
        it.area = area
        it.address = address
    }
