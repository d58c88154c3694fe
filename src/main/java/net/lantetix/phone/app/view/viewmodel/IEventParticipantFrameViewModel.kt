package net.lantetix.phone.app.view.viewmodel

import android.arch.lifecycle.MutableLiveData
import net.lantetix.phone.utils.EtSingleLiveEvent

/**
 * 互動事件第二層 view frame 的內容：包含參賽者海報、排名、照片牆等公用部分
 */
interface IEventParticipantFrameViewModel : IBaseViewModel {
    /**
     * tab的名字
     */
    fun getTabName(): String?

    /**
     * 列表的id
     */
    fun getListId(): MutableLiveData<Int>

    /**
     * 點擊返回頂部的 button 的通知 view model
     *
     * @return 點擊返回頂部的 button 的通知 view model
     */
    fun getTapToTop(): EtSingleLiveEvent<Unit>

    /**
     * 點擊了返回頂部的反應
     */
    fun tapToTop()

    /**
     * 設定列表id
     */
    fun setListId(id: Int)
}
