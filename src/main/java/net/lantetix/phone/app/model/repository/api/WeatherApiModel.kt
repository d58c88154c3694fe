/*
 * Fetches weather data over Retrofit as RxJava Singles. One request loads the weather channel from
 * the URL of the first menu entry for which isWeather() is true. The other sends a query built
 * from the app's weather API info. Each call runs the request on the io scheduler, delivers on the
 * Android main thread and maps the response into a bean. Each request type also gets a lazily
 * built tag string, used both as the call argument and as the request tag.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.data.bean.isWeather
import net.lantetix.phone.app.model.data.queryvo.WeatherQueryVo
import net.lantetix.phone.app.model.data.responsevo.toSingleChannel
import net.lantetix.phone.app.model.data.responsevo.toWeather
import net.lantetix.phone.common.etprovider.IEtAppData
import net.lantetix.phone.module.retrofit.api.IEtRetrofitApi
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject

@Factory(binds = [IWeatherApiModel::class])
class WeatherApiModel(@InjectedParam logTag: String) : BaseApiModel(logTag), IWeatherApiModel {

    private val retrofitApi: IEtRetrofitApi by inject()
    private val appData: IEtAppData by inject()

    /**
     * Built once on first use and then reused, so the call argument and setRequestTag always get
     * the same string.
     */
    private val channelRequestTag: Lazy<String> =
        lazy {
            requestTag(0)
        }
    private val weatherRequestTag: Lazy<String> =
        lazy {
            requestTag(1)
        }

    override fun getChannelRx(): Single<SingleChannelBean> {
        // If no menu entry matches or its url is null, the request is sent with an empty url.
        val channelUrl = appData.menuList.find {
            it.isWeather()
        }?.url
        val url = channelUrl ?: ""
        // The mapping uses subMenu!! and first(), so a null or empty subMenu throws inside map and
        // reaches the subscriber through onError.
        return retrofitApi.getWeatherChannelRx(channelRequestTag.value, url)
            .setLogTag(etLog.tag)
            .setRequestTag(channelRequestTag.value)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.subMenu!!.first().toSingleChannel() }
    }

    override fun getWeatherRx(): Single<WeatherBean> {
        val weatherInfo = appData.apiList.apiWeatherInfo
        val weatherQueryVo = WeatherQueryVo().build(weatherInfo)
        return retrofitApi.getWeatherItemRx(weatherRequestTag.value, weatherQueryVo)
            .setLogTag(etLog.tag)
            .setRequestTag(weatherRequestTag.value)
            .toRxAble()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.toWeather() }
    }

    /**
     * Type 0 gives "WeatherChannel Url:/api/bicycle/appinfo2/Channel.html" and type 1 gives the
     * weather item tag. Any other value leaves both parts empty and returns " Url:".
     */
    private fun requestTag(type: Int): String {
        var cls = ""
        var url = ""

        // 0: weather channel, 1: weather item
        when (type) {
            0 -> {
                cls = "WeatherChannel"
                url = "/api/bicycle/appinfo2/Channel.html"
            }
            1 -> {
                cls = "WeatherItem"
                url = "/api/bicycle/weather/appitem.html"
            }
        }
        return "$cls Url:$url"
    }
}
