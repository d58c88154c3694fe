/*
 * Parcelable map from each string key to its list of daily weather entries.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WeatherBean(
    val cityWeathers: Map<String, List<DailyWeatherBean>>
) : Parcelable
