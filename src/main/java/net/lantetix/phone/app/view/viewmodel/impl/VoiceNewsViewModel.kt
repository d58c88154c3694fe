/*
 * Holds voice news state: an event LiveData, a flag for whether an item has a media source, and a
 * local list of trimmed news. checkVoiceSourceExist reads that list, and
 * updateNewsInTrimmedNewsList either seeds it with one item or merges audio fields from loaded
 * news into it, so an update before a check lets the check see new sources.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import net.lantetix.phone.app.view.viewmodel.IVoiceNewsViewModel.VoiceNewsEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import net.lantetix.phone.app.model.data.bean.NewsContentBean
import net.lantetix.phone.app.model.data.bean.TrimmedNewsBean
import net.lantetix.phone.app.model.repository.repositories.hasMediaSource
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsViewModel
import org.koin.android.annotation.KoinViewModel

@KoinViewModel
class VoiceNewsViewModel : ViewModel(), IVoiceNewsViewModel {
    private val voiceNewsEventLiveData = MutableLiveData<VoiceNewsEvent>()
    override val voiceNewsEvent = voiceNewsEventLiveData
    private val _voiceSourceExit = MutableLiveData<Boolean>(false)
    override val voiceSourceExist = _voiceSourceExit
    /**
     * The initial value and every assigned list are stored as MutableList copies, which the cast
     * in updateNewsInTrimmedNewsList depends on.
     */
    override var trimmedNewsList: List<TrimmedNewsBean> = mutableListOf()
        set(list) {
            field = list.toMutableList()
        }

    override fun setVoiceNewsEvent(event: VoiceNewsEvent) {
        // Assigning value uses setValue, so this must run on the main thread.
        voiceNewsEventLiveData.value = event
    }

    override fun checkVoiceSourceExist(newsId: Long, newsType: Short) {
        // Matches on both id and type; no match gives false. Example: asking for id 5, type 2 when
        // only id 5, type 1 is stored gives false.
        voiceSourceExist.value = trimmedNewsList.firstOrNull {
            it.id == newsId && it.type == newsType
        }?.hasMediaSource() ?: false
    }

    override fun updateNewsInTrimmedNewsList(news: NewsContentBean, newsType: Short) {
        val newsCandidateSourceMapDataHolder = news.audioFemaleSource
        val newsCompleteSourceMapDataHolder = news.audioFemaleSource2
        val newsCandidateSourceMapDataPlayer = news.audioMaleSource
        val newsCompleteSourceMapDataPlayer = news.audioMaleSource2
        // An empty list gets a single item; fields missing from NewsContentBean get empty
        // defaults, and null audio fields become "".
        if (trimmedNewsList.isEmpty()) {
            trimmedNewsList = mutableListOf(
                TrimmedNewsBean(
                    id = news.id,
                    type = newsType,
                    title = news.title,
                    isAdult = news.isAdult,
                    reactionList = emptyList(),
                    topCommentBean = null,
                    dmpLabel = "",
                    audioMaleSource = newsCandidateSourceMapDataPlayer ?: "",
                    audioFemaleSource = newsCandidateSourceMapDataHolder ?: "",
                    audioMaleSource2 = newsCompleteSourceMapDataPlayer ?: "",
                    audioFemaleSource2 = newsCompleteSourceMapDataHolder ?: "",
                    audioAdSource = news.audioAdSource ?: "",
                    audioAdTitle = news.audioAdTitle ?: ""
                )
            )
        } else {
            // Only the id is compared here, not the type; a non-empty list with no matching id is
            // left unchanged.
            trimmedNewsList.forEachIndexed { index, trimmedNewsBean ->
                if (trimmedNewsBean.id == news.id) {
                    // The ad title and source are taken only as a pair. Example: a title with a
                    // null source keeps both stored ad fields.
                    val isAdExist = news.audioAdTitle != null && news.audioAdSource != null
                    (trimmedNewsList as MutableList<TrimmedNewsBean>)[index] = trimmedNewsBean.copy(
                        audioMaleSource = newsCandidateSourceMapDataPlayer
                            ?: trimmedNewsBean.audioMaleSource,
                        audioFemaleSource = newsCandidateSourceMapDataHolder
                            ?: trimmedNewsBean.audioFemaleSource,
                        audioMaleSource2 = newsCompleteSourceMapDataPlayer
                            ?: trimmedNewsBean.audioMaleSource2,
                        audioFemaleSource2 = newsCompleteSourceMapDataHolder
                            ?: trimmedNewsBean.audioFemaleSource2,
                        audioAdSource = if (isAdExist) news.audioAdSource ?: "" else trimmedNewsBean.audioAdSource,
                        audioAdTitle = if (isAdExist) news.audioAdTitle ?: "" else trimmedNewsBean.audioAdTitle,
                    )
                    // A non-local return from the inline lambda ends the method, so only the first
                    // entry with that id is updated.
                    return
                }
            }
        }
    }

}
