/*
 * Uses the state of point task "200" to decide whether to request the daily login reward or to end
 * the login reward flow at once.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import app.datastore.FbCommentTokenFlowBuilder
import handlers.ErrorHandlingLambda
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion

private class LoginRewardCheckCoroutine(
    private val viewModel: MemberLoginViewModel
) {
    suspend operator fun invoke() {
        // A missing task yields -1.
        val type = viewModel.memberPointTaskModel.tasks.firstOrNull { it.pointTaskInfo.id == "200" }?.state ?: -1
        // Only a state below 1 other than -1 requests the reward; onCompletion then runs the token
        // step whether the flow ends normally or after a caught error.
        when {
            type == -1 -> viewModel.finishLoginRewardFlow()
            type >= 1 -> viewModel.finishLoginRewardFlow()
            else -> viewModel.pointTaskRepository
                .dailyLoginReward
                .catch { ErrorHandlingLambda(viewModel).invoke(it) }
                .onCompletion { FbCommentTokenFlowBuilder(viewModel).invoke() }
                .collect(DailyRewardCollector2(viewModel))
        }
    }
}
