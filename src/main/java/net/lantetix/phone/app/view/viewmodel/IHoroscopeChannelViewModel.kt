/*
 * Horoscope channel contract that extends the widget channel contract; it holds a current status
 * and requests horoscopes by type, birth date or zodiac term.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac

interface IHoroscopeChannelViewModel : IWidgetChannelViewModel {
    val currentHoroscopeStatus: HoroscopeStatus
    fun getHoroscopeType(): Int
    fun refreshCurrentHoroscopeStatus()
    fun requestHoroscopeFromCacheOrServer(type: Int)
    fun updateMemberBirth(year: Int, month: Int, day: Int)
    fun changeHoroscopeTerm(zodiac: Zodiac)
}
