/*
 * Returns today's entry from a list of daily weather.
 */
@file:JvmName("DailyWeatherBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo
import net.lantetix.phone.app.model.data.responsevo.toDailyWeather

fun List<DailyWeatherBean>.getTodayWeather(): DailyWeatherBean {
    // An empty list returns a converted default response instead of throwing.
    return if(this.isNotEmpty())
        this[DailyWeatherBean.INDEX_TODAY]
    else
        WeatherRespVo.DailyWeatherRespVo().toDailyWeather()
}
