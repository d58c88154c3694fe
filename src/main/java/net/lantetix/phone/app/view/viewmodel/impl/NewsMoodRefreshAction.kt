/*
 * Asks the view model's cached mood model to refresh the time for one news id and mood value.
 */
package net.lantetix.phone.app.view.viewmodel.impl

class NewsMoodRefreshAction(
    private val viewModel: NewsContentViewModel,
    private val newsId: Long,
    private val moodValue: Short
) {
    suspend fun run() {
        viewModel.newsMoodCachedModel.refreshTime(
            newsId,
            moodValue
        )
    }
}
