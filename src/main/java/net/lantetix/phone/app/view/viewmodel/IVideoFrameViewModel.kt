/*
 * Defines what a video frame view model exposes to its hosting Activity or Fragment: LiveData for
 * orientation, orientation requests and the current page, plus one-shot signals to finish or open
 * activities. The host observes these fields, and Page values choose which screen the frame shows.
 */
package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData
import net.lantetix.module.common.utils.SingleCallLiveData
import net.lantetix.phone.app.model.data.bean.VideoContentListEntryBean
import net.lantetix.phone.module.analytics.dmp.DmpVideoItem
import net.lantetix.phone.module.analytics.ga4.Ga4LiveReferrer
import net.lantetix.phone.module.analytics.ga4.Ga4VideoReferrer

/**
 * 影音 Frame viewModel 到 Activity/Fragment 的 interface
 */
interface IVideoFrameViewModel {

    /**
     * 目前 Frame 的橫豎屏狀態
     */
    val isLandscape: MutableLiveData<Boolean>

    /**
     * 請求 Frame 帶 input 進行橫豎屏
     */
    val requestLandscape: MutableLiveData<Boolean>

    /**
     * Frame 開啟的頁面
     */
    val page: MutableLiveData<Page>

    /**
     * 要求 Activity 需要關閉(finish)
     */
    val activityStartFinishing: SingleCallLiveData

    /**
     * Activity 將要打開新的 Activity
     */
    val startingNewActivity: SingleCallLiveData

    /**
     * 用這個 method 通知 ViewModel[activityStartFinishing]
     */
    fun notifyActivityStartFinishing()

    /**
     * Page has four subtypes, so a `when` used as an expression over it must cover all four, and
     * adding a subtype breaks such expressions until they handle it.
     */
    sealed class Page {
        // Only the entry is required; the others default to 0, false or null.
        data class LiveContentList(
            val videoContentListEntry: VideoContentListEntryBean,
            val launchType: Int = 0,
            val isIntoChatroom: Boolean = false,
            val dmpCategoryName: String? = null,
            val dmpVideoItem: DmpVideoItem? = null,
            val ga4LiveReferrer: Ga4LiveReferrer? = null
        ) : Page()

        // isFirstPage has no default and follows defaulted parameters, so callers who skip the
        // optional ones must pass it by name.
        data class VideoContentList(
            val videoContentListEntry: VideoContentListEntryBean,
            val ga4VideoReferrer: Ga4VideoReferrer? = null,
            val dmpVideoItem: DmpVideoItem? = null,
            val isFirstPage: Boolean
        ) : Page()

        data class TagVideoList(
            val tag: String
        ) : Page()

        // Both title and dataSrcUrl are non-null and required.
        data class LiveShorts(
            val title: String,
            val dataSrcUrl: String
        ) : Page()
    }
}
