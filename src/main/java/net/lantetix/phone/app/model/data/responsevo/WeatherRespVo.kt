/*
 * Gson maps one day's weather JSON into DailyWeatherRespVo, nested in WeatherRespVo. Each getter
 * replaces a missing value with a default, so reads never return null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class WeatherRespVo {

    class DailyWeatherRespVo {

        @SerializedName("date")
        var date: String? = null
            get() = field ?: ""

        @SerializedName("locationName")
        var locationName: String? = null
            get() = field ?: ""

        /**
         * A missing temperature reads as Integer.MIN_VALUE, which differs from a real reading of
         * 0. MaxT, MinT and pm25 use the same fallback.
         */
        @SerializedName("T")
        var temperature: Int? = null
            get() = field ?: Integer.MIN_VALUE

        /**
         * A missing Wx falls back to 0, not Integer.MIN_VALUE.
         */
        @SerializedName("Wx")
        var weatherStatus: Int? = null
            get() = field ?: 0

        @SerializedName("MaxT")
        var maxTemperature: Int? = null
            get() = field ?: Integer.MIN_VALUE

        @SerializedName("MinT")
        var minTemperature: Int? = null
            get() = field ?: Integer.MIN_VALUE

        /**
         * 空氣品質指標
         */
        @SerializedName("pm25")
        var pm25: Int? = null
            get() = field ?: Integer.MIN_VALUE
    }
}
