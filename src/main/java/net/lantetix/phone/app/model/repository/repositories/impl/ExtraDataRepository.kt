/*
 * Holds the extra content shown alongside a tagged feed (weather, a horoscope channel, news
 * plugins, tarot and list ads) and wraps requests for it as RxJava Singles. Each request first
 * checks the matching flag in config and then whether the optional weather or horoscope repository
 * is present. If either is missing, it returns an error Single rather than throwing. Setters for
 * the cached values notify one invalidate listener, most only when the new value differs by
 * equals. Ad and plugin requests go through API models resolved lazily with the same tag.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.DailyWeatherBean
import net.lantetix.phone.app.model.data.bean.ExtraDataConfigBean
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeChannelBean
import net.lantetix.phone.app.model.data.bean.NewsPluginsBean
import net.lantetix.phone.app.model.data.bean.PluginItem
import net.lantetix.phone.app.model.data.bean.TarotBean
import net.lantetix.phone.app.model.repository.api.IAdApiModel
import net.lantetix.phone.app.model.repository.api.INewsApiModel
import net.lantetix.phone.app.model.repository.repositories.IExtraDataRepository
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.repository.repositories.IWeatherRepository
import net.lantetix.phone.common.adapterdata.AdapterDataListBean
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Koin factory, so each injection builds a new instance, with tag, config and the two nullable
 * repositories passed as injected parameters.
 */
@Factory(binds = [IExtraDataRepository::class])
class ExtraDataRepository(
    @InjectedParam tag: String,
    @InjectedParam override val config: ExtraDataConfigBean,
    @InjectedParam internal val weatherRepository: IWeatherRepository?,
    @InjectedParam private val horoscopeRepository: IHoroscopeRepository?,
) : BaseRepository(tag), IExtraDataRepository {

    /**
     * Resolved through Koin on first use, with the same tag that was handed to the base
     * repository.
     */
    private val adApiModel by inject<IAdApiModel> { parametersOf(tag) }
    private val newsApiModel by inject<INewsApiModel> { parametersOf(tag) }

    /**
     * Only one listener is held: a later setInvalidateListener call replaces it, and null stops
     * notifications.
     */
    private var invalidateListener: IExtraDataRepository.IOnInvalidateListener? = null
    /**
     * Raw ads as last set through listAdsV5Impl, kept apart so the getter can hide them while
     * plugins exist without losing them.
     */
    override var trackingListAds: List<AdBean>? = null
        private set

    override var dailyWeatherBean: DailyWeatherBean? = null
        set(bean) {
            // Assigning the same or an equal bean again returns before notifying, so listeners see
            // one invalidation per real change.
            if (bean == field) {
                return
            }
            field = bean
            invalidateListener?.onInvalidate()
        }

    override var weekWeatherBean: AdapterDataListBean? = null
        set(weekWeatherBean) {
            if (weekWeatherBean == field) {
                return
            }
            field = weekWeatherBean
            invalidateListener?.onInvalidate()
        }
    private var horoscopeChannel: HoroscopeChannelBean? = null
    private var pluginList: List<PluginItem>? = null
    /**
     * Unlike the weather and ad setters, there is no equality guard, so every assignment triggers
     * onInvalidate, even one with the current value.
     */
    override var tarotBean: TarotBean? = null
        set(value) {
            field = value
            invalidateListener?.onInvalidate()
        }

    override fun checkWeatherShowing() {
        // Reports weather as showing only once a daily bean is cached; does nothing if either the
        // bean or the repository is null.
        dailyWeatherBean?.let { weatherRepository?.weatherShowing() }
    }

    override fun getHoroscopeChannel(): HoroscopeChannelBean? = horoscopeChannel

    override fun getHoroscopeFromCacheOrServer(type: Int, url: String): Single<List<HoroscopeBean>> {
        val localConfig = config

        // The flag is checked before the repository, so with support off the "not support" error
        // is returned even when a repository exists.
        if (!localConfig.supportHoroscope) {
            return Single.error(
                Throwable(
                    "[getHoroscopeFromCacheOrServer] not support horoscope!!"
                )
            )
        }

        val localHoroscopeRepository = horoscopeRepository
            ?: return Single.error(
                Throwable(
                    "[getHoroscopeFromCacheOrServer] no horoscope repository!!"
                )
            )

        return localHoroscopeRepository.getHoroscopeFromCacheOrServer(type, url)
    }

    override var listAdsV5Impl: List<AdBean>?
        get() {
            // List ads are withheld while plugins are present
            return when {
                // Example: with a one-item pluginList the getter returns null although
                // trackingListAds still holds ads; with an empty or null pluginList the ads are
                // returned.
                pluginList?.isNotEmpty() == true -> null
                else -> trackingListAds
            }
        }
        set(listAds) {
            // Compares against trackingListAds rather than the getter, so setting the same ads
            // while plugins hide them still returns early.
            if (listAds == trackingListAds) {
                return
            }
            trackingListAds = listAds
            invalidateListener?.onInvalidate()
        }

    override fun getPluginList() = pluginList

    override fun getWeatherCity(callback: (Map<String, String>, String) -> Unit) {
        // Unsupported weather and a missing repository both give the callback an empty map and an
        // empty city instead of an error, invoked synchronously.
        when {
            !config.supportWeather -> {
                callback(HashMap(), "")
            }
            weatherRepository == null -> {
                callback(HashMap(), "")
            }
            else -> {
                weatherRepository.run {
                    // City and accepted cities are read from the weather repository inside run,
                    // where weatherRepository is already known to be non-null.
                    val city = lastCity
                    callback(acceptCities, city)
                }
            }
        }
    }


    override fun refreshDailyWeather(): Single<DailyWeatherBean> {
        val localBean = this.dailyWeatherBean
        return when {
            // Without a cached bean this goes through requestDailyWeather and its config checks;
            // with one it reads the repository's today cache directly, skipping the supportWeather
            // check.
            localBean == null -> requestDailyWeather()
            else -> weatherRepository?.todayWeatherFromCache
                ?: Single.error(Throwable("[requestDailyWeather] no weather repository!!"))
        }
    }

    override fun refreshWeekWeatherByCity(city: String): Single<List<DailyWeatherBean>> {
        val localConfig = config

        if (!localConfig.supportWeather) {
            return Single.error(
                Throwable(
                    "[refreshWeekWeatherByCity] not support weather!!"
                )
            )
        }

        val localWeatherRepository = weatherRepository
            ?: return Single.error(
                Throwable(
                    "[refreshWeekWeatherByCity] no weather repository!!"
                )
            )

        // Wrapping the city in Single.just defers the cache lookup until subscription, and an
        // exception from getWeekWeatherFromCache becomes the Single's error.
        return Single.just(city)
            .map(localWeatherRepository::getWeekWeatherFromCache)
    }

    override fun refreshWeekWeatherFromCache(): Single<List<DailyWeatherBean>> {
        val localConfig = config

        if (!localConfig.supportWeather) {
            return Single.error(
                Throwable(
                    "[refreshWeekWeatherFromCache] not support weather!!"
                )
            )
        }

        val localWeatherRepository = weatherRepository
            ?: return Single.error(
                Throwable(
                    "[refreshWeekWeatherFromCache] no weather repository!!"
                )
            )

        // The city comes from the repository's own city Single, and then the same cache lookup
        // maps it to a week list.
        return localWeatherRepository.city
            .map(localWeatherRepository::getWeekWeatherFromCache)
    }

    override fun requestDailyWeather(): Single<DailyWeatherBean> {
        val localConfig = config

        if (!localConfig.supportWeather) {
            return Single.error(Throwable("[getWeather] not support weather!!"))
        }

        val localWeatherRepository = weatherRepository
            ?: return Single.error(
                Throwable(
                    "[getWeather] no weather repository!!"
                )
            )

        // first() throws NoSuchElementException on an empty week list, and map turns that into an
        // error of the returned Single.
        return localWeatherRepository.weekWeather
            .map { weekWeather ->
                weekWeather.first()
            }
    }

    override fun requestListAd(): Single<List<AdBean>> {
        val localConfig = config

        if (!localConfig.supportListAd) {
            return Single.error(
                Throwable(
                    "[requestListAd] not support list ad!!"
                )
            )
        }

        // The result is not stored here; listAdsV5Impl has to be set separately for the ads to
        // take effect.
        return adApiModel.rx().getAdsRx("list", localConfig.newsChannelId)
    }

    override fun requestPluginList(url: String): Single<NewsPluginsBean> {
        // Unlike the other request methods, this one checks no config flag and no repository.
        return newsApiModel.rx().getNewsFocusPluginsRx(url)
    }

    override fun requestWeekWeather(): Single<List<DailyWeatherBean>> {
        val localConfig = config

        if (!localConfig.supportWeather) {
            return Single.error(
                Throwable(
                    "[requestWeekWeather] not support weather!!"
                )
            )
        }

        val localWeatherRepository = weatherRepository
            ?: return Single.error(
                Throwable(
                    "[requestWeekWeather] no weather repository!!"
                )
            )

        // Returns the repository's week Single unchanged, keeping every day, whereas
        // requestDailyWeather keeps only the first.
        return localWeatherRepository.weekWeather
    }

    override fun setHoroscopeChannel(bean: HoroscopeChannelBean) {
        // Always notifies, with no equality check against the current channel.
        this.horoscopeChannel = bean
        this.invalidateListener?.onInvalidate()
    }

    override fun setInvalidateListener(listener: IExtraDataRepository.IOnInvalidateListener?) {
        this.invalidateListener = listener
    }

    override fun setPluginList(pluginList: List<PluginItem>) {
        val oldList = this.pluginList

        // List equals compares items, so a new list with equal items counts as unchanged; a real
        // change can also flip listAdsV5Impl between null and the ads, which this invalidation
        // covers.
        if(pluginList == oldList) {
            return
        }

        this.pluginList = pluginList
        this.invalidateListener?.onInvalidate()
    }

}
