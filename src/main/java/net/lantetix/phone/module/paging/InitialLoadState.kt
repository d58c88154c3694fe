package net.lantetix.phone.module.paging

/**
 * 初次載入即沒有資料可載入
 */
object InitialLoadState : PagedDataLoadState()
