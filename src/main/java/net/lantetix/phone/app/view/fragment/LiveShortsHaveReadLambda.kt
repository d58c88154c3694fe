/*
 * Suspend lambda that collects the have-read payload flow into a collector wrapping the given
 * adapter; it suspends while collection runs, and the scope argument is unused.
 */
package net.lantetix.phone.app.view.fragment

import kotlinx.coroutines.CoroutineScope
import net.lantetix.phone.widget.recyclerview.adapter.VideoPagedListAdapter

/**
 * 對 haveReadViewModel.haveReadPayload 收到資料後的 collect body implements
 */
internal class LiveShortsHaveReadLambda(
    private val fragment: LiveShortsFragment,
    private val adapter: VideoPagedListAdapter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.haveReadViewModel.haveReadPayload.collect(
            VideoPagedListFlowCollector(
                adapter
            )
        )
    }

}
