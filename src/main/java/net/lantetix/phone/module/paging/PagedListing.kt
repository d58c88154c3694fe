package net.lantetix.phone.module.paging

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * 分頁頁面的內容 paging 資訊
 *
 * @param pagedList 分頁頁面內各區域的內容 National, International...等被包裹於 [LiveData] 的 [PagedList]
 * @param responseState 每區域內容網時載入的 state, 看展示的內容為 ERROR || LOADING || SUCCESS
 * @param dataLoadState 每區域內容網時載入的 data len
 * @param cancel 取消區域內容網時載入
 */
data class PagedListing<T : Any>(
    // the LiveData of paged lists for the UI to observe
    val pagedList: LiveData<PagedList<T>>,
    // represents the network request status to show to the user
    val responseState: LiveData<PagedResponseState>,
    // represents the data load status
    val dataLoadState: LiveData<PagedDataLoadState>,
    // cancels the loading
    val cancel: () -> Unit
)
