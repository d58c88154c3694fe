/*
 * Builds the flow that searches videos for one tag using the view model's unique search key,
 * applies the view model's loading setup, and wraps the result in VideoListMapFlow.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow

class TagVideoSearchLambda(private val viewModel: TagVideoListViewModel, private val tag: String) : suspend (Unit) -> Flow<*> {

    override suspend fun invoke(unit: Unit): Flow<*> {
        return with(viewModel) { (viewModel.searchApiModel.searchTaggedVideosFlow(
                tag,
                viewModel.uniqueSearchKey
            )).setupForLoading() }.let { flow -> VideoListMapFlow(flow, viewModel) }
    }

}
