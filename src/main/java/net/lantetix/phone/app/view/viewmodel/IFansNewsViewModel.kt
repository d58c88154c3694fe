/*
 * Defines a fans news list built on PagedList. It keeps separate PagedResponseState LiveData for
 * the list and for the tab menu from getTabMenu, whose TabBean arrives through tabBean.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import net.lantetix.module.common.widget.IAdapterData
import net.lantetix.phone.app.model.data.bean.AdBean
import net.lantetix.phone.app.model.data.bean.TabBean
import net.lantetix.phone.module.paging.PagedResponseState

interface IFansNewsViewModel : IBaseViewModel {

    val list: LiveData<PagedList<IAdapterData>>

    fun refresh()

    val listAds: List<AdBean>?

    /** PagedList 的狀態 */
    val responseState: LiveData<PagedResponseState>

    /** 取得粉絲專欄各頻道項目 */
    fun getTabMenu()

    /** 跨頁狀態 */
    val tabResponseState: LiveData<PagedResponseState>

    val tabBean: LiveData<TabBean>

}
