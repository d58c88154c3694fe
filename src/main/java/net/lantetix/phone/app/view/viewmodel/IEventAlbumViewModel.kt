package net.lantetix.phone.app.view.viewmodel

import android.arch.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.NEParticipantBean
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * 互動事件內容：照片牆，影片牆 tab view model
 */
interface IEventAlbumViewModel : IBaseViewModel, ILoadingStateViewModel {
    /**
     * tab的名字
     */
    fun getTabName(): String?

    /**
     * 使用者是否追蹤
     *
     * @return true 追蹤， false 未追蹤
     */
    fun isFollowed(): Boolean

    /**
     * 這個 tab 代表的參賽者id
     *
     * @return 參賽者id
     */
    fun getParticipantId(): Long

    /**
     * 影片資料
     *
     * @return 影片 LiveData
     */
    fun getVideoList(): LiveData<List<VideoBean>>

    /**
     * 參賽者資料
     *
     * @return 參賽者 LiveData
     */
    fun getParticipant(): LiveData<NEParticipantBean>

    /**
     * 請求影片列表資料
     */
    fun requestVideoList()

    /**
     * 追蹤
     */
    fun follow()

    /**
     * 取消追蹤
     */
    fun unfollow()

    /**
     * 請求參賽者資料
     */
    fun requestParticipant()
}
