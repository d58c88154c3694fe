/*
 * Fetches the horoscope entry, tab list and daily, weekly and monthly horoscope lists through an
 * injected API model, and keeps the last results in in-memory fields. The cache-or-server getters
 * first read a field. A non-empty list is wrapped in Single.just, and a null or empty one leads to
 * a fetch whose map step writes the emitted list back to that field. The daily field can be
 * pre-seeded from a constructor parameter. The cache lasts only as long as this factory-created
 * instance.
 */
package net.lantetix.phone.app.model.repository.repositories.impl

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.repository.api.IHoroscopeApiModel
import net.lantetix.phone.app.model.repository.repositories.IHoroscopeRepository
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.common.etprovider.IEtAppData
import org.koin.core.annotation.Factory
import org.koin.core.annotation.InjectedParam
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

@Factory([IHoroscopeRepository::class])
class HoroscopeRepository(
    @InjectedParam
    logTag: String,
    @InjectedParam
    listDailyHoroscope: List<HoroscopeBean>?,
) : BaseRepository(logTag), IHoroscopeRepository {

    /**
     * Resolved lazily on first use, with the same log tag this repository was built with.
     */
    private val apiModel: IHoroscopeApiModel by inject { parametersOf(logTag) }

    private val appData: IEtAppData by inject()

    internal var tabListCache: List<Pair<Zodiac, TabBean>>? = null

    /**
     * A non-empty seed list lets the first daily or type-3 request skip the network, while null or
     * empty still forces a fetch.
     */
    internal var dailyHoroscopes: List<HoroscopeBean>? = listDailyHoroscope

    internal var weeklyHoroscopes: List<HoroscopeBean>? = null

    internal var monthlyHoroscopes: List<HoroscopeBean>? = null

    override val entry: Single<HoroscopeEntryBean>
        get() {
        return apiModel.getEntryRx()
    }

    /**
     * 是否有星座印花的相關API可供呼叫
     */
    override fun isEntryEmpty(): Boolean {
        // True when the app data's API list has no horoscope API entries, so callers can skip
        // showing the horoscope entry.
        return appData.getApiList().apiHoroscope.isEmpty()
    }

    override val tabList: Single<List<TabBean>>
        get() {
        return apiModel.getTabListRx()
    }

    override val tabListFromCacheOrServer: Single<List<Pair<Zodiac, TabBean>>>
        get() {
        // The field is read once into a local, so the emptiness check and the value emitted always
        // use the same list.
        val tabListCacheTmp = tabListCache
        val single = if (tabListCacheTmp.isNullOrEmpty()) {
            tabList.map {
                // Each tab is paired with a Zodiac by its position, so the server's tab order
                // decides the mapping; for example, the first tab gets zodiacFromIndex(0).
                val tabListTmp = it.mapIndexed { index, bean ->
                    Zodiac.zodiacFromIndex(index) to bean
                }
                // The cache is written only when the Single emits successfully after subscription,
                // not when the getter is read.
                tabListCache = tabListTmp
                return@map tabListTmp
            }
        } else {
            Single.just(tabListCacheTmp)
        }
        return single
    }

    override val tabListFromCache: List<Pair<Zodiac, TabBean>>?
        get() {
        return tabListCache
    }

    override fun getDailyHoroscope(url: String): Single<List<HoroscopeBean>> {
        // Subscribing on success overwrites the daily cache, even with an empty list, which later
        // counts as a cache miss.
        return apiModel.getDailyHoroscopeRx(url).map {
            dailyHoroscopes = it
            return@map it
        }
    }

    override fun getWeeklyHoroscope(url: String): Single<List<HoroscopeBean>> {
        return apiModel.getWeeklyHoroscopeRx(url).map {
            weeklyHoroscopes = it
            return@map it
        }
    }

    override fun getMonthlyHoroscope(url: String): Single<List<HoroscopeBean>> {
        return apiModel.getMonthlyHoroscopeRx(url).map {
            monthlyHoroscopes = it
            return@map it
        }
    }

    // Types 0 and 3 share the daily cache, 1 is weekly, 2 is monthly.
    override fun getHoroscopeFromCache(type: Int): List<HoroscopeBean>? {
        return when (type) {
            0,
            3 -> {
                dailyHoroscopes
            }
            1 -> {
                weeklyHoroscopes
            }
            2 -> {
                monthlyHoroscopes
            }
            else -> {
                // Unknown types return null, the same value as an unfilled cache, so callers
                // cannot tell the two apart.
                null
            }
        }
    }

    override fun getHoroscopeFromCacheOrServer(type: Int, url: String): Single<List<HoroscopeBean>> {
        return when (type) {
            0,
            3 -> {
                val cache = dailyHoroscopes
                if (cache.isNullOrEmpty()) {
                    getDailyHoroscope(url)
                } else {
                    Single.just(cache)
                }
            }
            1 -> {
                val cache = weeklyHoroscopes
                if (cache.isNullOrEmpty()) {
                    getWeeklyHoroscope(url)
                } else {
                    Single.just(cache)
                }
            }
            2 -> {
                val cache = monthlyHoroscopes
                if (cache.isNullOrEmpty()) {
                    getMonthlyHoroscope(url)
                } else {
                    Single.just(cache)
                }
            }
            else -> {
                // Unsupported types fail inside the Single rather than throwing, so the error
                // reaches the subscriber's error path.
                Single.error(Throwable("Not support horoscope type"))
            }
        }
    }
}
