package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.MemberXResponseBean
import net.lantetix.phone.app.model.data.bean.PetMemberAddressBean
import net.lantetix.phone.app.model.data.bean.PetMemberInfoBean

/** @see PetMemberAddressBean **/
fun PetMemberInfoRespVo.Address.toMemberAddress(): PetMemberAddressBean =
    PetMemberAddressBean(
        cityId = 1,
        cityName = city!!,
        districtName = district!!,
        zipCode = zipCode!!,
        address = address!!
    )

/** @see PetMemberInfoBean **/
fun PetMemberInfoRespVo.toMemberInfo(resp: MemberXResponseBean): PetMemberInfoBean =
    PetMemberInfoBean(
        memberId = memberId!!,
        name = name!!,
        regionCode = regionCode!!,
        regionNumber = regionNumber!!,
        phone = phone!!,
        identityNo = identityNo!!,
        address = address?.toMemberAddress(),
        email = email!!,
        sex = sex!!,
        year = year!!,
        month = month!!,
        day = day!!,
        pets = pets!!,
        memberLevel = memberLevel!!,
        cardNo = cardNo!!,
        cardIssuedDateMillis = cardIssuedDate!!.secToMillis(),
        storeId = storeId!!,
        storeName = storeName!!,
        resp = resp
    )
