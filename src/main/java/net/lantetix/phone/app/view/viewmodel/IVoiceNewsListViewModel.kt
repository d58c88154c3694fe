/*
 * Requests voice news tabs and per-category lists, publishing each result as VoiceState LiveData.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

interface IVoiceNewsListViewModel {
    fun requestTabList()

    fun requestNewsList(categoryId: Long, refresh: Boolean = true)

    val tabList: LiveData<VoiceState>

    val voiceNewsItemList: LiveData<VoiceState>
}
