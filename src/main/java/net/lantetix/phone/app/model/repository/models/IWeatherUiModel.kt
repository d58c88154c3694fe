/*
 * Presents one DailyWeatherBean for display: nullable raw animation and drawable icon resource
 * ids, a PM2.5 color resolved through a Context, and a PM2.5 message.
 */
package net.lantetix.phone.app.model.repository.models

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean

interface IWeatherUiModel  {
    @get:RawRes
    val iconAnimationRes : Int?
    @get:DrawableRes
    val iconRes: Int?

    var dailyWeather: DailyWeatherBean

    @ColorInt
    fun getPm25Color(context: Context): Int?
    val pm25Message: String?
}
