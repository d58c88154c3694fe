/*
 * Trims stored mood records once their total reaches maxCount; any failure is only logged at debug
 * level.
 */
package net.lantetix.phone.app.view.viewmodel.impl

class DeleteExcessMoodRecordsAction(
    private val viewModel: LauncherViewModel,
    private val maxCount: Int,
    private val minCount: Int
) {
    suspend fun run() {
        try {
            val totalCount = viewModel.moodVideoDao.getTotalCount()
            if (totalCount >= maxCount) {
                // Example: total 120, maxCount 100, minCount 20 gives offset 120 - 80 = 40, which
                // is passed to the DAO.
                val offset = totalCount - (maxCount - minCount)
                viewModel.moodVideoDao.deleteExpiredEntities(offset)
            }
        } catch (error: Exception) {
            viewModel.etLog.d("failed to delete mood records!")
        }
    }
}
