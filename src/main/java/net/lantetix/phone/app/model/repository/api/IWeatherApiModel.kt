/*
 * Declares the weather model's two one-shot RxJava Single requests.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.WeatherBean

/**
 * 取得天氣資料的Model
 */
interface IWeatherApiModel {
    /**
     * 取得天氣資料Rx
     */
    fun getWeatherRx(): Single<WeatherBean>
    /**
     * Fetches the channel bean through the same Single style as getWeatherRx.
     */
    fun getChannelRx(): Single<SingleChannelBean>
}
