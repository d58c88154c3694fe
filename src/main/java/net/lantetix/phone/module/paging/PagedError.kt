package net.lantetix.phone.module.paging

/**
 * 遇見發生錯誤的狀態
 *
 * @param isInitialLoad 是否為初次載入(進入首頁前端時第一次拿取資料)
 * @param msg 伺服器回傳的 error code
 */
data class PagedError(
    override val isInitialLoad: Boolean,
    val msg: String
) : PagedResponseState(isInitialLoad)
