package net.lantetix.phone.module.paging

/**
 * 後續翻頁已沒有資料可載入，或服務器沒有回傳下一頁的 session
 */
object EndLoadState : PagedDataLoadState()
