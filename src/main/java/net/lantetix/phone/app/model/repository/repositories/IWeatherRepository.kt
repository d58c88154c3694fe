/*
 * Defines a weather data contract exposing city choice, a channel and forecasts, mostly as RxJava
 * Singles, plus merging of forecasts into adapter item lists.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.common.adapterdata.AdapterData

interface IWeatherRepository {
    fun weatherShowing()

    fun saveSelectedCity(city: String)

    val acceptCities: Map<String, String>

    val lastCity: String

    val city: Single<String>

    val channel: Single<SingleChannelBean>

    val weatherBean: WeatherBean?

    val weekWeather: Single<List<DailyWeatherBean>>

    /**
     * Maps the resolved city through the cache lookup and takes the first day; an empty cached
     * list makes first() throw, which fails the Single.
     */
    val todayWeatherFromCache: Single<DailyWeatherBean>
        get() = city.map { lastCity -> getWeekWeatherFromCache(lastCity) }.map { it.first() }

    fun zipWeekWeathers(dataListSingle: Single<List<AdapterData>>): Single<List<AdapterData>>

    fun zipDailyWeather(dataListSingle: Single<List<AdapterData>>): Single<List<AdapterData>>

    fun getWeekWeatherFromCache(city: String): List<DailyWeatherBean>

}
