/*
 * Declares horoscope requests as RxJava Singles. Daily, weekly and monthly readings are each
 * fetched from a url the caller gives and come back as lists, while the entry data and the tab
 * list take no url.
 */
package net.lantetix.phone.app.model.repository.api

import io.reactivex.Single
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.TabBean

interface IHoroscopeApiModel {
    fun getDailyHoroscopeRx(url: String): Single<List<HoroscopeBean>>
    fun getWeeklyHoroscopeRx(url: String): Single<List<HoroscopeBean>>
    fun getMonthlyHoroscopeRx(url: String): Single<List<HoroscopeBean>>
    fun getEntryRx(): Single<HoroscopeEntryBean>
    fun getTabListRx(): Single<List<TabBean>>
}
