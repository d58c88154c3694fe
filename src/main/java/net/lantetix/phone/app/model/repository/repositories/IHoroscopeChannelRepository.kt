/*
 * Extends the news channel repository with mutable horoscope type, news source tab and status,
 * plus URL lookup by type.
 */
package net.lantetix.phone.app.model.repository.repositories

import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.model.state.HoroscopeStatus

interface IHoroscopeChannelRepository:INewsChannelRepository {
    var horoscopeType:Int
    fun getHoroscopeUrl(type: Int): String

    var newsSource:TabBean?
    var currentHoroscopeStatus:HoroscopeStatus

}
