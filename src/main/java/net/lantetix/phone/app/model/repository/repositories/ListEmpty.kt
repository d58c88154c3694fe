package net.lantetix.phone.app.model.repository.repositories

/**
 * 資料空狀態
 */
data object ListEmpty: SearchResponseState()
