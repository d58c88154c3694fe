package net.lantetix.phone.app.model.repository.repositories

/**
 * 資料回傳顯示中狀態
 */
data object ListSuccess : SearchResponseState()
