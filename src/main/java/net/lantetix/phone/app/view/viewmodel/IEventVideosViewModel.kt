package net.lantetix.phone.app.view.viewmodel

import android.arch.lifecycle.LiveData

import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 活動專區 - Videos 的 View Model
 */
interface IEventVideosViewModel : IBaseViewModel, ILoadingStateViewModel {

    /**
     * 列表的標題名稱
     */
    fun getTabName(): String?

    /**
     * 影片列表
     */
    fun getVideoList(): LiveData<List<VideoBean>>

    /**
     * 拿取影片列表資料
     */
    fun requestVideoList()
}
