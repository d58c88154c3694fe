/*
 * Supplies a voice news screen with fixed sample data: five tab names and ten generated news rows.
 * Each result is wrapped in a VoiceState and posted to LiveData from a viewModelScope coroutine.
 */
package net.lantetix.phone.app.view.viewmodel.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.lantetix.phone.app.view.viewmodel.IVoiceNewsListViewModel
import net.lantetix.phone.app.view.viewmodel.VoiceState
import net.lantetix.phone.widget.recyclerview.row.VoiceNewsItemRow

class VoiceNewsListViewModel : ViewModel(), IVoiceNewsListViewModel {

    override val tabList: MutableLiveData<VoiceState> = MutableLiveData()
    override val voiceNewsItemList: MutableLiveData<VoiceState> = MutableLiveData()


    override fun requestTabList() {
        tabList.value = VoiceState.Loading
        viewModelScope.launch {
            tabList.value = VoiceState.TabList.Success(listOf("推薦", "財經", "政治", "體育", "旅遊"))
        }
    }

    override fun requestNewsList(channelId: Long, onlyTop: Boolean) {
        // Only a top-only request shows the loading state. Other requests keep the current list on
        // screen until the new list replaces it.
        if (onlyTop) {
            voiceNewsItemList.value = VoiceState.Loading
        }
        viewModelScope.launch {
            val dataList = ArrayList<VoiceNewsItemRow>(10)
            repeat(10) {
                val title =
                    "long long long long long long long long long long long long long long long long title$it"
                // The row flags follow the index. The second flag is true for even indices (0, 2,
                // 4, 6, 8), and the third is true for multiples of three (0, 3, 6, 9).
                dataList.add(VoiceNewsItemRow(title, it % 2 == 0, it%3==0))
            }
            voiceNewsItemList.value = VoiceState.NewsList.Success(dataList)
        }
    }
}
