/*
 * Builds an AddressItemBean from FrCommon001RespVo, turning foreign areas, cities with their
 * districts, and countries into bean lists. The list helpers drop null entries before mapping, but
 * a missing required field inside an entry still throws through !!.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.AddressItemBean

/**
 * 轉換成 [AddressItemBean]
 */
fun FrCommon001RespVo.toAddressItem(): AddressItemBean {
    return AddressItemBean(
        foreignAreas!!.toForeignAreaList(),
        cities!!.toCityList(), // 縣市
        countries!!.toCountries() // 國外地區
    )
}

/**
 * Null entries are skipped, so an input of [a, null, b] yields two foreign areas.
 */
private fun List<FrCommon001RespVo.ForeignAreaVo?>.toForeignAreaList(): List<AddressItemBean.ForeignArea> {
    return filterNotNull().map {
        it.toForeignArea()
    }
}

private fun FrCommon001RespVo.ForeignAreaVo.toForeignArea(): AddressItemBean.ForeignArea {
    return AddressItemBean.ForeignArea(id!!, name!!)
}

private fun List<FrCommon001RespVo.CityVo?>.toCityList(): List<AddressItemBean.City> {
    return filterNotNull().map {
        it.toCity()
    }
}

/**
 * Each city carries its own district list, converted by toCityAreaList.
 */
private fun FrCommon001RespVo.CityVo.toCity(): AddressItemBean.City {
    return AddressItemBean.City(
        name!!,
        cityAreas!!.toCityAreaList()
    )
}

/**
 * Unlike the other list helpers this one takes non-null elements, so no filtering is done.
 */
private fun List<FrCommon001RespVo.CityAreasVo>.toCityAreaList(): List<AddressItemBean.CityAreas> {
    return map {
        it.toCityArea()
    }
}

private fun FrCommon001RespVo.CityAreasVo.toCityArea(): AddressItemBean.CityAreas {
    return AddressItemBean.CityAreas(
        name!!, zipCode!!
    )
}

private fun List<FrCommon001RespVo.CountryVo?>.toCountries(): List<AddressItemBean.Country> {
    return filterNotNull().map {
        it.toCountry()
    }
}

private fun FrCommon001RespVo.CountryVo.toCountry(): AddressItemBean.Country {
    return AddressItemBean.Country(
        id!!, name!!
    )
}
