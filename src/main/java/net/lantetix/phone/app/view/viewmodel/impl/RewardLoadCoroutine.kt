/*
 * Collects the daily login reward into DailyRewardCollector. Upstream flow errors go to
 * ViewModelErrorHandler instead of the caller.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import app.view.errorhandling.ViewModelErrorHandler
import kotlinx.coroutines.flow.catch

class RewardLoadCoroutine(private val rewardViewModel: RewardViewModel) {
	suspend fun load() {
		rewardViewModel.pointTaskRepository.dailyLoginReward.catch(ViewModelErrorHandler(14, rewardViewModel)).collect(DailyRewardCollector(rewardViewModel))
	}
	
}
