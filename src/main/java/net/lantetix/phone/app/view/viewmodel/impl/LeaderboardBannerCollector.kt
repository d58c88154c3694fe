/*
 * Loads the leaderboard banner when invoked, sending the getBanner flow's values to
 * BannerStateCollector and its failures to LeaderboardBannerFailHandler.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

internal class LeaderboardBannerCollector(
    private val viewModel: LeaderboardViewModel
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        viewModel.leaderboardApiModel.value
            .getBanner()
            .catch(
                action = { LeaderboardBannerFailHandler(viewModel)(this, it) }
            )
            .collect(
                BannerStateCollector(viewModel)
            )
    }
}
