/*
 * Converts a list state into display states with the view model's toDisplayStates, which
 * with(viewModel) brings into scope.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.model.state.VideoContentListState

internal class VideoContentListMapper(private val viewModel: VideoContentListViewModel) {
    operator fun invoke(listState: VideoContentListState) = with(viewModel) { listState.toDisplayStates() }
}
