/*
 * Reads and writes weather preferences (the location-permission prompt, the selected city and the
 * last city) and turns a WeatherBean into a dated list of daily forecasts. getWeekWeather picks
 * one city's entries and saves that city as the last city. It then passes them to
 * sortDailyWeathers, which orders them by date starting today and fills days that have no data
 * with an empty daily bean.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.text.format.DateUtils
import android.util.LongSparseArray
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.data.responsevo.WeatherRespVo
import net.lantetix.phone.app.model.data.responsevo.toDailyWeather
import net.lantetix.phone.app.model.repository.models.IWeatherModel
import net.lantetix.phone.common.etprovider.IEtPreference
import net.lantetix.phone.module.EtDateTimeFormatter
import net.lantetix.phone.utils.DateTimeUtils
import net.lantetix.phone.utils.datetime.DateTimeFormatPattern
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import java.time.ZoneId

@Factory(binds = [IWeatherModel::class])
class WeatherModel(
    @InjectedParam logTag: String
) : BaseModel(logTag), IWeatherModel {

    private val etPreference : IEtPreference by inject()

    override fun clearUserSelectedCity() {
        etPreference.app().editor.remove("key_app_weather_user_selected_city")
    }

    override val lastCity: String
        get() {
        return etPreference.app().editor.readString("key_app_last_city", "63")
    }

    override var permissionShown: Boolean
        get() = etPreference.app().appWeatherPermissionLocationShown
        set(value) {
            etPreference.app().appWeatherPermissionLocationShown = value
        }

    override var userSelectedCity: String
        get() = etPreference.app().appWeatherUserSelectedCity
        set(value) {
            etPreference.app().appWeatherUserSelectedCity = value
        }

    override fun getWeekWeather(weather: WeatherBean, city: String): List<DailyWeatherBean> {
        val dailyWeathers = if (weather.cityWeathers.isEmpty()) {
            emptyList()
        } else {
            // When the requested city is absent, falls back to the first city in the map's value
            // order. The requested city is still saved as the last city.
            weather.cityWeathers[city] ?:
                weather.cityWeathers.values.toList()[0]
        }
        etPreference.app().appLastCity = city
        return sortDailyWeathers(dailyWeathers)
    }

    override fun sortDailyWeathers(list: List<DailyWeatherBean>): List<DailyWeatherBean> {
        val size = list.size
        val map = LongSparseArray<DailyWeatherBean>(size)
        // Dates are parsed with DatePattern1 in a fixed GMT+8 zone. Entries with the same parsed
        // date overwrite earlier ones, so the last one wins.
        val dateTimeFormatter = EtDateTimeFormatter(
            DateTimeFormatPattern.DatePattern1,
            zoneId = ZoneId.of("GMT+8")
        )
        for (dailyWeather in list) {
            map.put(dateTimeFormatter.parseDate(dailyWeather.date), dailyWeather)
        }

        val result = ArrayList<DailyWeatherBean>(DAILY_SIZE)
        val today: Long = DateTimeUtils.getTodayTimeInMillis(true)
        // Looks up today plus i whole days for i from 0 to 5, which is six lookups. A date missing
        // from the map, such as a gap at tomorrow, becomes an empty DailyWeatherRespVo converted
        // with toDailyWeather. So the result has one entry per day whatever the input size;
        // DAILY_SIZE only sets the initial capacity.
        for (i in 0..5) {
            val todayWeather =
                map[today + i * DateUtils.DAY_IN_MILLIS] ?: WeatherRespVo.DailyWeatherRespVo().toDailyWeather()
            result.add(todayWeather)
        }
        return result
    }

    companion object {

        const val DAILY_SIZE = 5
    }
}
