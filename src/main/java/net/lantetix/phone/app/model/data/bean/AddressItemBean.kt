package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressItemBean(
    var foreignAreas: List<ForeignArea>,
    var cities: List<City>,
    var countries: List<Country>
) : Parcelable {

    @Parcelize
    data class ForeignArea(
        var id: Int,
        var name: String
    ) : Parcelable

    @Parcelize
    data class City(
        var name: String,
        var cityAreas: List<CityAreas>
    ) : Parcelable {

        // Position of the area with this name, or defaultPos when the name is empty or not found.
        fun findCityAreaName(cityAreaName: String?, defaultPos: Int): Int {
            // Null and empty strings both count as empty here.
            return if (TextUtils.isEmpty(cityAreaName)) {
                defaultPos
            } else {
                // indexOfFirst gives -1 on no match, which takeIf turns into defaultPos; with
                // duplicate names the first wins. E.g. areas [A, B], name C, defaultPos 0 gives 0.
                cityAreas.indexOfFirst { it.name == cityAreaName }.takeIf { it >= 0 } ?: defaultPos
            }
        }

        val cityAreaNames: List<String>
            get() = cityAreas.map { it.name }
    }

    @Parcelize
    data class CityAreas(
        var name: String,
        var zipCode: String
    ) : Parcelable

    @Parcelize
    data class Country(
        var id: Int,
        var name: String
    ) : Parcelable

    // Position of the city with this name, or defaultPos when the name is empty or not found.
    fun findCityName(cityName: String?, defaultPos: Int): Int {
        return if (TextUtils.isEmpty(cityName)) {
            defaultPos
        } else {
            cities.indexOfFirst { it.name == cityName }.takeIf { it >= 0 } ?: defaultPos
        }
    }

    val cityNames: List<String>
        get() = cities.map { it.name }

    // Id of the country at this position, or -1 when out of range.
    fun findCountryId(index: Int): Int {
        // The range check keeps negative or too-large positions from throwing
        // IndexOutOfBoundsException.
        return if (index in 0 until countries.size) countries[index].id else -1
    }

    // Position of the country with this id, or -1 when not found.
    fun findCountryIndex(id: Int): Int {
        return countries.indexOfFirst { it.id == id }
    }

    /**
     * Rebuilt on each read; its order matches the positions findCountryId takes.
     */
    val countryName: List<String>
        get() = countries.map { it.name }
}
