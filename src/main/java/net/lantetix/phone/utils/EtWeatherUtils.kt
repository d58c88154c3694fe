/*
 * Turns weather values into display strings, treating Int.MIN_VALUE as a missing reading and
 * showing it, like null or blank text, as "-".
 */
package net.lantetix.phone.utils

import net.lantetix.phone.R
import net.lantetix.phone.common.etprovider.EtProvider
import net.lantetix.phone.widget.recyclerview.viewholder.WeatherCardStyle

object EtWeatherUtils {

    // 轉換成PM2.5文字
    fun getPm25Text(pm25: Int): String {
        return if (Int.MIN_VALUE == pm25) "-" else pm25.toString()
    }

    // 轉換成溫度文字
    fun getTemperatureText(temperature: Int, withDegree:Boolean = true): String {
        return if (Int.MIN_VALUE == temperature) "-"
        else if (withDegree) {
            // The degree form comes from the weather_temperature_x string resource with the number
            // as its argument.
            EtProvider.stringRes.toStringWithArgs(R.string.weather_temperature_x, temperature.toString())
        }
        else temperature.toString()
    }

    // 取得天氣介面用的樣式管理
    fun getStyle(): WeatherCardStyle = WeatherCardStyle.Daytime()

    // Returns "-" for null or blank text
    fun getTextOrDefault(text:String?): String = if (text.isNullOrBlank()) "-" else text
}
