/*
 * Declares the single channel feed contract: a paged list of adapter items with its paging state
 * and optional ads, plus weather controls whose UI actions are passed in as lambdas.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.SingleChannelBean
import net.lantetix.phone.module.paging.PagedResponseState

interface ISingleChannelViewModel : IBaseViewModel {

    val singleChannelBean : SingleChannelBean

    val list: LiveData<PagedList<IAdapterData>>

    val responseState: LiveData<PagedResponseState>

    val listAds: List<AdBean>?

    val weatherStyleRefresh : LiveData<Unit>

    /**
     * 瀑布頁刷新
     */
    fun refresh()

    /**
     * The picker and refresh actions arrive as lambdas, so the view model acts on the view without
     * keeping a reference to it.
     */
    fun onWeatherClick(hasPermission: Boolean, showPicker : () -> Unit, refreshWeather: () -> Unit)

    fun onWeatherCitySelect(city: String)

    /**
     *  Refresh weather view
     */
    fun refreshWeather()

    fun getWeatherCity(callback: (cityMap: Map<String, String>, lastCity : String) -> Unit)
}
