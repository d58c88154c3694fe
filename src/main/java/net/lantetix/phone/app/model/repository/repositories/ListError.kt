package net.lantetix.phone.app.model.repository.repositories

/**
 * 錯誤狀態
 */
data object ListError : SearchResponseState()
