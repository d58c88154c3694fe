package net.lantetix.phone.module.paging

/**
 * 代表資料正在載入，尚未收到資料
 *
 * @param isInitialLoad 是否為初次載入(進入首頁前端時第一次拿取資料)
 */
data class PagedLoading(override val isInitialLoad: Boolean) : PagedResponseState(isInitialLoad)
