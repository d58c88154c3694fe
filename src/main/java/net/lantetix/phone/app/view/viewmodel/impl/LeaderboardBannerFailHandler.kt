/*
 * Sets the leaderboard banner state to Fail for any error, whatever the throwable, and emits
 * nothing to the collector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.view.viewmodel.BannerState

internal class LeaderboardBannerFailHandler(private val viewModel: LeaderboardViewModel) {
    suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        viewModel.bannerState.value = BannerState.Fail
    }
}
