/*
 * Declares the contract for voice news. Events are pushed with setVoiceNewsEvent and observed
 * through voiceNewsEvent, and checkVoiceSourceExist reports its answer through voiceSourceExist.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean

interface IVoiceNewsViewModel {
    var trimmedNewsList: List<TrimmedNewsBean>

    val voiceNewsEvent: LiveData<VoiceNewsEvent>
    fun setVoiceNewsEvent(event: VoiceNewsEvent)
    val voiceSourceExist: LiveData<Boolean>
    fun checkVoiceSourceExist(newsId: Long, newsType: Short)
    fun updateNewsInTrimmedNewsList(news: NewsContentBean, newsType: Short)

    /**
     * SingleNews carries no data, while PagerNews carries the TrimmedNewsBean it refers to.
     */
    sealed class VoiceNewsEvent {
        object SingleNews : VoiceNewsEvent()

        data class PagerNews(
            val bean: TrimmedNewsBean
        ) : VoiceNewsEvent()
    }
}
