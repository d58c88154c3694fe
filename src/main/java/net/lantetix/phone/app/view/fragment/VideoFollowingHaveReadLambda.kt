/*
 * Suspend lambda that collects the have-read payload into a following-list collector, and does
 * nothing when the fragment has no have-read view model.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.CoroutineScope

/**
 * 監視影音追蹤的已讀資料異動
 */
internal class VideoFollowingHaveReadLambda(private val fragment: VideoFollowingFragment) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        this.fragment.haveReadViewModel
            ?.haveReadPayload
            ?.collect(VideoFollowingFlowCollector(fragment))
    }
}
