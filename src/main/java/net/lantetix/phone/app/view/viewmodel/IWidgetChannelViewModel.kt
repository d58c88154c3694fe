/*
 * Declares the contract for a paged widget channel list. The view observes list and responseState,
 * and calls requestTabList or refresh to load.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.app.view.viewmodel.impl.Loading
import net.lantetix.phone.module.paging.PagedResponseState

interface IWidgetChannelViewModel : IBaseViewModel {
    val loadingType: LiveData<Loading>
    val list: LiveData<PagedList<IAdapterData>>
    val responseState: LiveData<PagedResponseState>
    /**
     * newsSource and listAds are nullable, so callers must handle their absence.
     */
    val newsSource: TabBean?
    val coverAd2: LiveData<Pair<String, Long>>
    val listAds: List<AdBean>?

    fun requestTabList(isFirstTime: Boolean)
    fun refresh()
}
