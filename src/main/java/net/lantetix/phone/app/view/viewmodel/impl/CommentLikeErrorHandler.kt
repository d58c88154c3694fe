/*
 * Turns a failed like request into a LikeFail action state: the catch lambda ignores its
 * collector, and handleLikeError logs the error before publishing it.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.module.utils.utils.EtLog
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.state.CommentActionState

/** Catch action of the like request: hands the error to handleLikeError. */
internal class CommentLikeErrorHandler(
    private val viewModel: CommentViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    /**
     * Nothing is emitted to the collector, so the flow just ends after the error.
     */
    override suspend fun invoke(collector: FlowCollector<*>, error: Throwable) = viewModel.handleLikeError(error)
}

/**
 * 發送「按讚」動作，卻發生錯誤時
 */
private fun CommentViewModel.handleLikeError(e: Throwable) {
    EtLog.e(
        logTag,
        "[requestLike] $e"
    )
    actionState.value = CommentActionState.LikeFail(e)
}
