/*
 * Reads horoscope data by period and zodiac tabs. Both come either straight from the server as
 * Single values or from a synchronous cache that may return null.
 */
package net.lantetix.phone.app.model.repository.repositories

import io.reactivex.Single
import kotlin.Pair
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.state.Zodiac

interface IHoroscopeRepository {
    fun getHoroscopeFromCacheOrServer(type: Int, url: String): Single<List<HoroscopeBean>>
    /**
     * Returns null rather than an empty Single when the cache offers nothing, so callers must
     * check for null.
     */
    fun getHoroscopeFromCache(type: Int): List<HoroscopeBean>?
    fun getDailyHoroscope(url: String):Single<List<HoroscopeBean>>
    fun getWeeklyHoroscope(url: String):Single<List<HoroscopeBean>>
    fun getMonthlyHoroscope(url: String):Single<List<HoroscopeBean>>

    val entry:Single<HoroscopeEntryBean>
    val tabListFromCache:List<Pair<Zodiac,TabBean>>?
    val tabList:Single<List<TabBean>>
    /**
     * Pairs each Zodiac with its TabBean, while tabList returns only the tabs.
     */
    val tabListFromCacheOrServer:Single<List<Pair<Zodiac,TabBean>>>

    fun isEntryEmpty():Boolean
}
