/*
 * Builds and sorts lists of daily weather from a WeatherBean. It also keeps city choices: a
 * user-selected city that can be cleared and a last city. A permission-shown flag sits alongside.
 */
package net.lantetix.phone.app.model.repository.models

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.WeatherBean

interface IWeatherModel {

    var permissionShown: Boolean
    fun getWeekWeather(weather: WeatherBean, city: String = "unknown"): List<DailyWeatherBean>
    fun sortDailyWeathers(dailyWeathers: List<DailyWeatherBean>): List<DailyWeatherBean>

    var userSelectedCity: String
    val lastCity: String

    fun clearUserSelectedCity()
}
