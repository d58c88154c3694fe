/*
 * Collects the view model's video list; collectLatest cancels the running handler call whenever a
 * newer value arrives.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.flow.collectLatest

class VideoFollowingListCollector(
    private val fragment: VideoFollowingFragment
) {

    suspend operator fun invoke() {
        fragment.videoFollowingViewModel.requestVideoList().collectLatest {
            VideoFollowingPagingLambda(fragment = fragment).invoke(it)
        }
    }
}
