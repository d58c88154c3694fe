/*
 * A Unit flow: every collect re-collects the source through a new AudioPlaylistCollector, so each
 * emitted list yields one playlist build and one Unit.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.NewsItemBean

// 將音檔 url 加入新聞資料
class AudioPlaylistFlow(
    private val sourceFlow: Flow<List<NewsItemBean>>,
    private val viewModel: NewsContentViewModel
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        sourceFlow.collect(AudioPlaylistCollector(collector, viewModel))
    }
}
