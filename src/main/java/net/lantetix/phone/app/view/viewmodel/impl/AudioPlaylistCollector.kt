/*
 * Enriches each emitted list of news items with audio data held by the view model, changing the
 * beans in place. It then builds the audio playlist from the whole list and signals the downstream
 * collector with Unit.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import kotlinx.coroutines.flow.FlowCollector
import net.lantetix.phone.app.model.data.bean.NewsItemBean

class AudioPlaylistCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: NewsContentViewModel
) : FlowCollector<List<NewsItemBean>> {

    override suspend fun emit(value: List<NewsItemBean>) {

        // 塞入音檔網址到對應的新聞資料裡
        viewModel.newsContentAudioMap.forEach { (newsItemId, newsContentAudio) ->
            value
                .find { newsItemId.id == it.id && newsItemId.kind == it.type }
                ?.let { newsItemBean ->
                    newsItemBean.audioMaleSource = newsContentAudio.maleSource
                    newsItemBean.audioFemaleSource = newsContentAudio.femaleSource

                    // 插入廣告
                    if (newsContentAudio.adTitle != null && newsContentAudio.adUrl != null) {
                        newsItemBean.audioAdTitle = newsContentAudio.adTitle
                        newsItemBean.audioAdSource = newsContentAudio.adUrl
                    }
                }
        }

        // 將音檔播放列表製作好
        viewModel.audioRepository.buildPlaylist(value)

        collector.emit(Unit)
    }
}
