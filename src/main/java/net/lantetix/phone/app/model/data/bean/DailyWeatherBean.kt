/*
 * Holds one day's weather for a location as a parcelable adapter item, and treats it as valid only
 * when location name and date are both non-empty.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * 單日天氣資訊
 */
@Parcelize
data class DailyWeatherBean(
        val locationName: String,
        val date: String,
        val temperature: Int,
        val maxTemperature: Int,
        val minTemperature: Int,
        val weatherStatus: Int,
        val pm25: Int
) : AdapterData, Parcelable {
    /**
     * Excluded from the parcel, so an unparcelled copy starts at 0, and only this class can change
     * it.
     */
    @IgnoredOnParcel
    override var identifier: Long = 0L
        private set

    override val adapterDataType: Int get() = 80

    val isValid: Boolean
        get() = locationName.isNotEmpty() && date.isNotEmpty()

    companion object {
        // Index that getTodayWeather reads as today's entry.
        const val INDEX_TODAY = 0
    }
}
