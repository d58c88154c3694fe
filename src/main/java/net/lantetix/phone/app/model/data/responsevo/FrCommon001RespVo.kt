/*
 * Holds a response's lists of cities with their areas and zip codes, countries, and foreign areas,
 * on top of BaseRespVo. Each getter turns null into an empty list, empty string or 0, so callers
 * never read null.
 */
package net.lantetix.phone.app.model.data.responsevo

/**
 * 地區清單
 */

class FrCommon001RespVo : BaseRespVo() {

    /**
     * Assigning null is allowed, and the getter then reads back an empty list.
     */
    var cities: List<CityVo>? = null
        get() = field ?: emptyList()

    var countries: List<CountryVo>? = null
        get() = field ?: emptyList()

    var foreignAreas: List<ForeignAreaVo>? = null
        get() = field ?: emptyList()

    override fun toString(): String {
        return super.toString() +
                "FrCommon001RespVo{" +
                "cities=" + cities +
                ", foreignAreas=" + foreignAreas +
                ", countries=" + countries +
                "}"
    }

    /**
     * Because the class is inner, each instance needs an outer object, e.g. resp.CityAreasVo().
     */
    inner class CityAreasVo {
        var name: String? = null
            get() = field ?: ""
        var zipCode: String? = null
            get() = field ?: ""
    }

    inner class CityVo {
        var cityAreas: List<CityAreasVo>? = null
            get() = field ?: emptyList()
        var name: String? = null
            get() = field ?: ""
    }

    inner class CountryVo {
        /**
         * An unset id reads as 0, which cannot be told apart from a real 0.
         */
        var id: Int? = null
            get() = field ?: 0
        var name: String? = null
            get() = field ?: ""
    }

    inner class ForeignAreaVo {
        var id: Int? = null
            get() = field ?: 0
        var name: String? = null
            get() = field ?: ""
    }


}
