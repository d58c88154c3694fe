package net.lantetix.phone.app.model.repository.repositories

/**
 * 搜尋進入狀態
 */
data object ListSearching : SearchResponseState()
