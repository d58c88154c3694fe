/*
 * Models load states for voice news screens: one shared Loading, plus separate success, empty and
 * error outcomes for the news list. The tab list has only success and error, no Empty.
 */
package net.lantetix.phone.app.view.viewmodel

import net.lantetix.phone.widget.recyclerview.row.VoiceNewsItemRow

sealed interface VoiceState {
    /**
     * 資料載入中
     */
    object Loading : VoiceState

    /**
     * 新聞列表
     */
    sealed class NewsList : VoiceState {
        data class Success(val list: List<VoiceNewsItemRow>) : NewsList()
        object Empty : NewsList()
        object Error : NewsList()
    }

    /**
     * 分類列表
     */
    sealed class TabList : VoiceState {
        data class Success(val list: List<String>) : TabList()
        object Error : TabList()
    }
}
