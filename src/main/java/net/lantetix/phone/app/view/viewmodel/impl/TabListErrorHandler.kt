/*
 * A handler for a flow catch that sets the leaderboard tab list to DataError on any failure,
 * whatever the error was.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.TabListState

class TabListErrorHandler(private val viewModel: LeaderboardViewModel) {
    operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        viewModel.tabBeanList.value = TabListState.DataError
    }
}
