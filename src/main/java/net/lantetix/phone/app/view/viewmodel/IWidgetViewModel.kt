/*
 * Declares the contract for a widget screen that combines invoice, weather and horoscope sections
 * into one adapter list. The view observes list, scrollToPosition and the loading flags, while the
 * request and change methods feed each section.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.HoroscopeBean
import net.lantetix.phone.app.model.data.bean.HoroscopeEntryBean
import net.lantetix.phone.app.model.data.bean.InvoicePrizeBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.app.model.data.bean.WeatherBean
import net.lantetix.phone.app.model.state.HoroscopeStatus
import net.lantetix.phone.app.model.state.Zodiac
import net.lantetix.phone.common.adapterdata.AdapterData

interface IWidgetViewModel : IBaseViewModel {
    val list: LiveData<List<AdapterData>>
    val scrollToPosition: LiveData<Int>
    val showLoading: LiveData<Boolean>
    val dialogLoadingState: LiveData<Boolean>
    val invoicePrizeBean: InvoicePrizeBean?
    var termIndex: Int
    val weatherBean: WeatherBean?
    var weatherChannel: SingleChannelBean?
    var horoscopeEntryBean: HoroscopeEntryBean?
    var horoscopeList: List<HoroscopeBean>?
    var currentHoroscopeStatus: HoroscopeStatus
    val widgetSortList: List<Int>
    /**
     * This and isReadyToEnterWeatherChannel carry Unit, so only the fact that they emit matters.
     */
    val weatherStyleRefresh: LiveData<Unit>
    val isReadyToEnterWeatherChannel: LiveData<Unit>

    fun initList()

    fun requestList()
    fun requestInvoice()
    fun changeInvoiceTerm(termIndex: Int)
    fun onWeatherCitySelect(city: String)
    /**
     * Receives the permission state and both actions, leaving the implementation to decide which
     * action runs.
     */
    fun onWeatherClick(
        hasPermission: Boolean,
        showPicker: () -> Unit,
        refreshWeather: () -> Unit
    )
    fun requestWeekWeather()
    fun updateMemberBirth(year: Int, month: Int, day: Int)
    fun requestHoroscope()
    fun changeHoroscopeTerm(zodiac: Zodiac)
    fun updateMainList()
    fun refreshWeather()
    fun refreshCurrentHoroscopeStatus()
    fun requestWeatherChannel()
    /**
     * Answers through a callback that takes a String-to-String map and a String, not through
     * LiveData.
     */
    fun getWeatherCity(callback: (Map<String, String>, String) -> Unit)
}
