/*
 * Keeps stored mood records bounded: once the DAO total reaches maxCount it asks the DAO to delete
 * expired entities, and a failure is only logged.
 */
package net.lantetix.phone.app.view.viewmodel.impl

class ExpiredMoodTrimmer(
    private val viewModel: LauncherViewModel,
    private val maxCount: Int,
    private val keepCount: Int
) {

    suspend fun trim() {
        try {
            val count = viewModel.moodNewsDao.getTotalCount()
            if (count >= maxCount) {
                // E.g. count 100, maxCount 100, keepCount 80: passes 100 - 20 = 80.
                viewModel.moodNewsDao.deleteExpiredEntities(count - (maxCount - keepCount))
            }
        } catch (e: Exception) {
            viewModel.etLog.d("failed to delete mood records!")
        }
    }
}
