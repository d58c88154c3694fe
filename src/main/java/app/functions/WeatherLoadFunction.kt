/*
 * Implements four weather-load steps chosen by type. Type 0 maps the repository's city source with
 * the weather bean bound in. Type 1 turns a geocoded address into a city name, using the model's
 * last city when the name is "unknown". Type 2 marks the weather as showing, and any other type
 * caches the bean.
 */
package app.functions

import android.location.Address

import callbacks.CallbackDispatcher

import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.repository.repositories.impl.WeatherRepository
import net.lantetix.phone.kotlin.extension.getAddressCity

class WeatherLoadFunction(private val repository: WeatherRepository, private val type: Int) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        return when (type) {
            0 -> {
                val weatherBean = p1 as WeatherBean
                repository.city.map(ResultMapFunction(CallbackDispatcher(7, repository, weatherBean), 21))
            }
            1 -> {
                val address = p1 as Address
                val city = address.getAddressCity()
                if ("unknown" == city) {
                    repository.weatherModel.lastCity
                } else {
                    city
                }
            }
            2 -> {
                repository.weatherShowing()
                Unit
            }
            else -> {
                // Replaces any previously cached bean and returns Unit, so callers get only the
                // side effect.
                repository.cachedWeatherBean = p1 as WeatherBean
                Unit
            }
        }
    }
}
