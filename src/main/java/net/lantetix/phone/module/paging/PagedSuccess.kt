package net.lantetix.phone.module.paging

/**
 * 代表正常ㄧ切資料皆正常的狀態
 *
 * @param isInitialLoad 是否為初次載入(進入首頁前端時第一次拿取資料)
 * @param hasSession 上次的 response 是否包含下一個 session
 */
data class PagedSuccess(
    override val isInitialLoad: Boolean,
    val hasSession: Boolean
) : PagedResponseState(isInitialLoad)
