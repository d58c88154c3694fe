/*
 * Suspending wrapper that delegates the mood count database update to topNewsMoodCountRepo.
 */
package net.lantetix.phone.app.view.viewmodel.impl

/**
 * 將新聞列表中，所有新聞的心情閱讀公總數更新至資料庫中。
 */
private suspend fun NewsContentViewModel.updateMoodCountList() {
    topNewsMoodCountRepo.updateNewsListMoodCountListInDb()
}
