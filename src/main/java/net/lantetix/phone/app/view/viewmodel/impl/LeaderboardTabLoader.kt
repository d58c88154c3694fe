/*
 * Fetches the menu for one leaderboard tab from the entry API model, sending errors to the tab
 * list error handler and results to the tab list collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

class LeaderboardTabLoader(
    private val viewModel: LeaderboardViewModel,
    private val tabId: String
) {
    suspend fun load() {
        viewModel.entryApiModel.value.getTabMenuFlow(
            tabId
        )
            .catch { TabListErrorHandler(viewModel)(this, it) }
            .collect(
                TabListCollector(
                    viewModel
                )
            )
    }
}
