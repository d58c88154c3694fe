/*
 * Turns one day's weather bean into display values: an air-quality color and message derived from
 * its PM2.5 reading, and a weather icon given either as a raw animation or as a drawable. The
 * PM2.5 reading is first collapsed by pm25Level into one of four bucket values, and getPm25Color
 * and pm25Message both match that value against the same ranges, so for a given reading they pick
 * the same bucket. The icon path maps the status code to a group number and then maps the group to
 * a resource, asking the day-period model only for groups that have day and night variants. Every
 * value is computed again on each access from the current dailyWeather, so replacing that property
 * changes all outputs.
 */
package net.lantetix.phone.app.model.repository.models.impl

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import net.lantetix.module.common.interfaces.IEtStringRes
import net.lantetix.phone.R
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.repository.models.IDayPeriodModel
import net.lantetix.phone.app.model.repository.models.IWeatherUiModel
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

/**
 * Koin creates a new instance for each request, with the log tag, the weather bean and the
 * day-period model passed in as parameters at injection time rather than resolved from the
 * container.
 */
@Factory(binds = [IWeatherUiModel::class])
internal class WeatherUiModel(
    @InjectedParam logTag: String,
    @InjectedParam override var dailyWeather: DailyWeatherBean,
    @InjectedParam private val dayPeriodModel: IDayPeriodModel
) : BaseModel(logTag), IWeatherUiModel {

    /**
     * Resolved lazily from Koin on first use, which happens only when pm25Message is read.
     */
    private val stringRes: IEtStringRes by inject()


    /**
     * Collapses the raw reading to the top of its bucket so the color and message lookups can
     * share one set of ranges. For example 60 becomes 70, 120 becomes 71 and 20 becomes 35.
     * Int.MIN_VALUE passes through unchanged, so both callers return null for it.
     */
    private val pm25Level: Int
        get() {
            return when {
                dailyWeather.pm25 == Int.MIN_VALUE -> {
                    Int.MIN_VALUE
                }
                dailyWeather.pm25 in 36..53 -> {
                    53
                }
                dailyWeather.pm25 in 54..70 -> {
                    70
                }
                dailyWeather.pm25 > 70 -> {
                    71
                }
                else -> {
                    // Every reading at or below 35 lands here, including zero and negative
                    // readings other than Int.MIN_VALUE, so the first bucket in the callers is
                    // only ever reached with the value 35.
                    35
                }
            }
        }

    /**
     * Returns a color int resolved from the app resources for the bucket, or null when the reading
     * is Int.MIN_VALUE; a level of 71 falls to the else branch and gives the fourth color.
     */
    @ColorInt
    override fun getPm25Color(context: Context): Int? {
        return when (pm25Level) {
            Int.MIN_VALUE -> {
                null
            }
            in 1..35 -> {
                ContextCompat.getColor(context, R.color.weather_pm25_1)
            }
            in 36..53 -> {
                ContextCompat.getColor(context, R.color.weather_pm25_2)
            }
            in 54..70 -> {
                ContextCompat.getColor(context, R.color.weather_pm25_3)
            }
            else -> {
                ContextCompat.getColor(context, R.color.weather_pm25_4)
            }
        }
    }

    /**
     * Uses the same bucket ranges as getPm25Color and reads the text through the injected string
     * resource helper; for example a reading of 45 maps to level 53 and the second air-quality
     * string.
     */
    override val pm25Message: String?
        get() {
        return when (pm25Level) {
            Int.MIN_VALUE -> {
                null
            }
            in 1..35 -> {
                stringRes.toString(R.string.weather_air_quality_1)
            }
            in 36..53 -> {
                stringRes.toString(R.string.weather_air_quality_2)
            }
            in 54..70 -> {
                stringRes.toString(R.string.weather_air_quality_3)
            }
            else -> {
                stringRes.toString(R.string.weather_air_quality_4)
            }
        }
    }

    /**
     * Daytime holds only when the period model reports exactly 0L; any other period value selects
     * the night variants below.
     */
    private fun isDaytime() = 0L == dayPeriodModel.getPeriod()

    // 0 returns the raw animation resource, otherwise the drawable icon
    private fun resolveIconRes(lottieFallback: Int): Int? {
        // First stage: several status codes share one icon group. Only the rainy, clear, cloudy
        // and snow branches call isDaytime, so the period model is queried at most once per call
        // and not at all for other codes. For example status 5 with period 0 gives group 3, and
        // with any other period gives group 4.
        val statusGroup = when (dailyWeather.weatherStatus) {
            17, 18 -> {
                9 // storm
            }
            24 -> {
                10 // partly shower
            }
            4, 26, 49, 57 -> {
                if (isDaytime()) {
                    5 // day rainy
                } else {
                    6 // night rainy
                }
            }
            1 -> {
                if (isDaytime()) {
                    1 // day
                } else {
                    2 // night
                }
            }
            2, 3, 5, 6 -> {
                if (isDaytime()) {
                    3 // day cloudy
                } else {
                    4 // night cloudy
                }
            }
            7, 8 -> {
                7 // partly cloudy
            }
            11, 12, 13 -> {
                8 // showers
            }
            43, 45, 46 -> {
                13 // day fog
            }
            44 -> {
                14 // mist
            }
            34 -> {
                12 // day storm showers
            }
            29, 31, 36, 58, 59 -> {
                11 // thunder
            }
            60, 61 -> {
                if (isDaytime()) {
                    15 // snow sun
                } else {
                    16 //  night snow
                }
            }
            else -> {
                // Any status not listed, including negative or unknown codes, yields group 0.
                0
            }
        }
        // Second stage: each group picks the raw animation when lottieFallback is 0 and the
        // drawable for any other value, so the two public getters differ only in the argument they
        // pass.
        return when (statusGroup) {
            1 -> { // sunny
                if (lottieFallback == 0) {
                    R.raw.sunny
                } else {
                    R.drawable.main_ic_weather_sunny
                }
            }
            2 -> { // night
                if (lottieFallback == 0) {
                    R.raw.night
                } else {
                    R.drawable.main_ic_weather_night
                }
            }
            3 -> { // day cloudy
                if (lottieFallback == 0) {
                    R.raw.cloudy
                } else {
                    R.drawable.main_ic_weather_cloudy
                }
            }
            4 -> { // night cloudy
                if (lottieFallback == 0) {
                    R.raw.night_cloudy
                } else {
                    R.drawable.main_ic_weather_night_cloudy
                }
            }
            5 -> { // day rainy
                if (lottieFallback == 0) {
                    R.raw.rainy
                } else {
                    R.drawable.main_ic_weather_rainy
                }
            }
            6 -> { // night rainy
                if (lottieFallback == 0) {
                    R.raw.night_rainy
                } else {
                    R.drawable.main_ic_weather_night_rainy
                }
            }
            7 -> { // partly cloudy
                if (lottieFallback == 0) {
                    R.raw.partlycloudy
                } else {
                    R.drawable.main_ic_weather_partly_cloudy
                }
            }
            8 -> { //  showers
                if (lottieFallback == 0) {
                    R.raw.showers
                } else {
                    R.drawable.main_ic_weather_showers
                }
            }
            9 -> { //  storm
                if (lottieFallback == 0) {
                    R.raw.storm
                } else {
                    R.drawable.main_ic_weather_storm
                }
            }
            10 -> { //  partly shower
                if (lottieFallback == 0) {
                    R.raw.partlyshower
                } else {
                    R.drawable.main_ic_weather_partly_shower
                }
            }
            11 -> { //  thunder
                if (lottieFallback == 0) {
                    R.raw.thunder
                } else {
                    R.drawable.main_ic_weather_thunder
                }
            }
            12 -> { //  day storm
                if (lottieFallback == 0) {
                    R.raw.day_storm_showers
                } else {
                    R.drawable.main_ic_weather_day_storm_showers
                }
            }
            13 -> { //  day fog
                if (lottieFallback == 0) {
                    R.raw.day_fog
                } else {
                    R.drawable.main_ic_weather_day_fog
                }
            }
            14 -> { //  mist
                if (lottieFallback == 0) {
                    R.raw.mist
                } else {
                    R.drawable.main_ic_weather_mist
                }
            }
            15 -> { //  snow sun
                if (lottieFallback == 0) {
                    R.raw.snowsunny
                } else {
                    R.drawable.main_ic_weather_snow_sunny
                }
            }
            16 -> { //  night snow
                if (lottieFallback == 0) {
                    R.raw.night_snow
                } else {
                    R.drawable.main_ic_weather_night_snow
                }
            }
            else -> if (lottieFallback == 0) {
                // Group 0 has no animation, so the animated getter returns null while the static
                // getter falls back to the error drawable.
                null
            } else {
                R.drawable.main_ic_weather_error
            }
        }
    }

    /**
     * Recomputed on every read; null when the status code is not mapped to a group.
     */
    @get:RawRes
    override val iconAnimationRes: Int?
        get() = resolveIconRes(0)

    /**
     * Every branch with a nonzero argument returns a drawable, so this getter yields the error
     * drawable instead of null for unknown statuses.
     */
    @get:DrawableRes
    override val iconRes: Int?
        get() = resolveIconRes(1)

    companion object
}
