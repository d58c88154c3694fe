package net.lantetix.phone.module.paging

/**
 * 代表已取得資料，但資料為空(`List` 元素總數為 0)
 *
 * @param isInitialLoad 是否為初次載入(進入首頁前端時第一次拿取資料)
 */
data class PagedEmptyList(override val isInitialLoad: Boolean) : PagedResponseState(isInitialLoad)
