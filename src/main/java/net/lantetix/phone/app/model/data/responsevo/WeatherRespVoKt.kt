/*
 * Converts weather lists keyed by string into a WeatherBean. Each day list is mapped to
 * DailyWeatherBean, and the keys are held in a sorted map.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.WeatherBean

fun Map<String, List<WeatherRespVo.DailyWeatherRespVo>>.toWeather(): WeatherBean {
    val dataMap = mapValues {
        it.value.toDailyWeatherList()
    }.toSortedMap(Comparator { o1, o2 ->
        val n1 = parseIntOrMinValue(o1)
        val n2 = parseIntOrMinValue(o2)
        if (n1 == Int.MIN_VALUE && n2 == Int.MIN_VALUE) o1.compareTo(o2) else n1.compareTo(n2)
    })
    return WeatherBean(dataMap)
}

fun Iterable<WeatherRespVo.DailyWeatherRespVo>.toDailyWeatherList(): List<DailyWeatherBean> {
    return map {
        it.toDailyWeather()
    }
}

/**
 * Each !! throws a NullPointerException if that property reads null.
 */
fun WeatherRespVo.DailyWeatherRespVo.toDailyWeather(): DailyWeatherBean {
    return DailyWeatherBean(
        locationName!!,
        date!!,
        temperature!!,
        maxTemperature!!,
        minTemperature!!,
        weatherStatus!!,
        pm25!!
    )
}

/**
 * Returns Int.MIN_VALUE for any string toInt rejects, such as "today". The comparator treats that
 * value as its non-numeric marker.
 */
private fun parseIntOrMinValue(value: String): Int {
    return try {
        value.toInt()
    } catch (e: NumberFormatException) {
        Int.MIN_VALUE
    }
}
