/*
 * Supplies week weather for the user's city and merges it into adapter lists using RxJava Singles.
 * weekWeather fetches the weather bean only while weatherControl says it needs showing, stores it
 * in cachedWeatherBean, and then resolves the city. The city is the saved choice, or a
 * Taiwan-locale geocoded address when the choice is "unknown"; that city's week is then picked
 * from the bean. The zip methods append this week to another list and fall back to the plain list
 * on any error. The cache readers work off the last fetched bean.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import net.lantetix.phone.kotlin.extension.getAddressCity
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import java.util.Locale
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.repository.api.IWeatherApiModel
import net.lantetix.phone.app.model.repository.models.IWeatherControl
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.app.model.repository.repositories.IAddressRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.common.adapterdata.AdapterData
import net.lantetix.phone.utils.LocationUtil
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory(binds = [IWeatherRepository::class])
class WeatherRepository(
    @InjectedParam
    logTag: String,
    @InjectedParam
    private val locationManager: LocationManager?,
    @InjectedParam
    private val geoCoder: Geocoder,
    @InjectedParam
    private val weatherControl: IWeatherControl,
    @InjectedParam
    internal val weatherModel: IWeatherModel,
    @InjectedParam
    internal var cachedWeatherBean: WeatherBean?
) : BaseRepository(logTag), IWeatherRepository {

    private val addressRepository: IAddressRepository by inject {
        parametersOf(logTag)
    }

    private val weatherApiModel: IWeatherApiModel by inject {
        parametersOf(logTag)
    }

    override val weatherBean: WeatherBean? get() = cachedWeatherBean

    override val acceptCities: Map<String, String>
        get() {
        // Maps each city key to the first non-blank locationName among its entries and drops keys
        // that have none. A city whose entries all have blank names is therefore left out.
        val weatherBean = cachedWeatherBean ?: return emptyMap()
        return weatherBean.cityWeathers.mapValues {
            it.value.firstOrNull { item -> item.locationName.isNotBlank() }?.locationName ?: ""
        }.filterValues { it.isNotBlank() }
    }

    override val channel: Single<SingleChannelBean>
        get() = weatherApiModel.getChannelRx()

    override val lastCity: String
        get() {
        return weatherModel.lastCity
    }

    override val city: Single<String>
        get() {
        return weatherModel.userSelectedCity.let {
            // Only the literal "unknown" triggers a location lookup. The coordinates come from
            // LocationUtil, which is given the possibly null locationManager.
            if (it == "unknown") {
                val latLng = LocationUtil.getLatLng(locationManager)
                addressRepository
                    .getAddress(geoCoder, Locale.TAIWAN, latLng)
                    .map(loadTaiwanCity())
            } else {
                Single.just(it)
            }
        }
    }

    override val weekWeather: Single<List<DailyWeatherBean>>
        get() {

        // When the weather has already been shown this period, the Single fails. That failure
        // makes both zip methods fall back to their input list.
        val query = if (weatherControl.isNeedShow) {
            weatherApiModel
                .getWeatherRx()
                .doOnSuccess(loadCache())
        } else {
            Single.error(RuntimeException("Had shown the weather"))
        }

        // The getter builds a new Single on every access, so each subscription runs the fetch and
        // the city lookup again.
        return query.flatMap(withParse())
    }

    override fun getWeekWeatherFromCache(city: String): List<DailyWeatherBean> {
        val weatherBean = cachedWeatherBean ?: return emptyList()
        return weatherModel.getWeekWeather(weatherBean, city)
    }

    override fun saveSelectedCity(city: String) {
        weatherModel.userSelectedCity = city
    }

    override fun weatherShowing() {
        weatherControl.resetPeriod()
    }

    override fun zipDailyWeather(dataListSingle: Single<List<AdapterData>>): Single<List<AdapterData>> {
        return dataListSingle
            .map { it.toMutableList() }
            .zipWith(weekWeather.map { it.toMutableList<AdapterData>() }.doOnSuccess { weatherControl.resetPeriod() },
                BiFunction<MutableList<AdapterData>, MutableList<AdapterData>, List<AdapterData>> { t1, t2 ->
                    t1 + t2
                })
            .onErrorResumeNext {
                dataListSingle
            }
    }

    override fun zipWeekWeathers(dataListSingle: Single<List<AdapterData>>): Single<List<AdapterData>> {
        return dataListSingle
            .map { listOf(it).toMutableList() }
            .zipWith(weekWeather,
                BiFunction<MutableList<List<AdapterData>>, List<DailyWeatherBean>, List<AdapterData>> { t1, t2 ->
                    (t1 + listOf(t2)).flatten()
                })
            .onErrorResumeNext {
                dataListSingle
            }
    }

    //===================================================================
    // 控制區
    //===================================================================

    private fun loadTaiwanCity() = { address: Address ->
        address.getAddressCity()
    }

    private fun loadCache() = { it: WeatherBean ->
        cachedWeatherBean = it
    }

    /**
     * Picks the week of the user's city (resolved as in [city]) out of the fetched bean.
     */
    private fun withParse() = { it: WeatherBean ->
        city.map { cityCode -> weatherModel.getWeekWeather(it, cityCode) }
    }
}
