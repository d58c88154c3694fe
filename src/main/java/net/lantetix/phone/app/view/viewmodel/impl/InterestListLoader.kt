/*
 * Fetches the interest list as a flow, sends upstream errors to VideoFollowingErrorLambda and
 * passes each emission to VideoFollowingScreenCollector.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.catch

/**
 * 取得我的關注清單
 */
class InterestListLoader(private val viewModel: VideoFollowingViewModel) {

    suspend fun load() {
        viewModel.videoProgramApiModel.getInterestList()
                .catch(VideoFollowingErrorLambda(viewModel, null))
                .collect(VideoFollowingScreenCollector(viewModel))
    }
}
