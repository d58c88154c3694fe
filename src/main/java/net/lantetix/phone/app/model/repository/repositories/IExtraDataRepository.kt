/*
 * Gathers extra home-page data: plugins, daily and weekly weather, horoscope and list ads. Most of
 * it is held in mutable properties beside Single requests that return the same types. The plugin
 * list and horoscope channel also have plain getter and setter pairs, and an optional listener
 * receives onInvalidate.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.data.bean.PluginItem
import net.lantetix.phone.app.model.data.bean.TarotBean
import net.lantetix.phone.common.adapterdata.AdapterDataListBean

interface IExtraDataRepository {
    var tarotBean:TarotBean?
    var dailyWeatherBean: DailyWeatherBean?
    fun getPluginList():List<PluginItem>?
    fun setPluginList(pluginList: List<PluginItem>)
    fun requestPluginList(url: String):Single<NewsPluginsBean>
    fun checkWeatherShowing()
    /**
     * Returns nothing directly; the city map and a string arrive only through the callback.
     */
    fun getWeatherCity(callback: (Map<String, String>, String) -> Unit)
    /**
     * refreshDailyWeather and requestDailyWeather have identical signatures, so the name alone
     * separates the two paths.
     */
    fun refreshDailyWeather():Single<DailyWeatherBean>
    fun requestDailyWeather():Single<DailyWeatherBean>
    /**
     * Weekly weather comes in three forms: for a named city, from cache, or by a plain request.
     * All three yield a list of DailyWeatherBean.
     */
    fun refreshWeekWeatherByCity(city: String):Single<List<DailyWeatherBean>>
    fun refreshWeekWeatherFromCache():Single<List<DailyWeatherBean>>
    fun requestWeekWeather():Single<List<DailyWeatherBean>>
    val config: ExtraDataConfigBean
    var weekWeatherBean: AdapterDataListBean?
    fun getHoroscopeChannel():HoroscopeChannelBean?
    fun setHoroscopeChannel(bean: HoroscopeChannelBean)
    fun requestListAd(): Single<List<AdBean>>
    /**
     * listAdsV5Impl can be written, while trackingListAds is read-only and may be null.
     */
    var listAdsV5Impl: List<AdBean>?
    val trackingListAds:List<AdBean>?
    fun getHoroscopeFromCacheOrServer(type: Int, url: String): Single<List<HoroscopeBean>>
    interface IOnInvalidateListener {
        fun onInvalidate()
    }
   /**
    * Accepts null, which the signature allows for clearing the listener.
    */
   fun setInvalidateListener(listener: IOnInvalidateListener?)
}
