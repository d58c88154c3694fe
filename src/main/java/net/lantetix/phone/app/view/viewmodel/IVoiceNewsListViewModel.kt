package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData

interface IVoiceNewsListViewModel {
    fun requestTabList()

    fun requestNewsList(categoryId: Long, refresh: Boolean = true)

    fun getTabList(): LiveData<VoiceState>

    fun getVoiceNewsItemList(): LiveData<VoiceState>
}
