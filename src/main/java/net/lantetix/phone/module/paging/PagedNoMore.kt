package net.lantetix.phone.module.paging

/**
 * 代表已沒有更多資料(載入的資料為空)
 *
 * @param isInitialLoad 是否為初次載入(進入首頁前端時第一次拿取資料)
 */
data class PagedNoMore(override val isInitialLoad: Boolean) : PagedResponseState(isInitialLoad)
