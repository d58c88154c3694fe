package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.RegionCodeRespVo

fun RegionCodeRespVo.toRegionCode(): RegionCodeBean {
    // Any null field in the response throws NullPointerException here, before construction.
    return RegionCodeBean(
            countryCallingCode = countryCallingCode!!,
            countryCode = countryCode!!,
            country = country!!,
            sort = sort!!
    )
}
