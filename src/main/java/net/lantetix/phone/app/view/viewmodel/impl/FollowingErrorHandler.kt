package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector

internal class FollowingErrorHandler(
  private val viewModel: FollowingProgramListViewModel,
  private val programId: Long,
  private val event: Int
) : suspend (FlowCollector<Unit>, Throwable) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Unit>, error: Throwable) {
    viewModel.run {
      // Event 0 passes false to postBookmarkState and every other event passes true; the error
      // goes along either way.
      when (event) {
        0 -> {
          postBookmarkState(programId, false, error)
        }
        else -> {
          postBookmarkState(programId, true, error)
        }
      }
    }
  }
}
