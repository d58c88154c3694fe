package net.lantetix.phone.app.view.viewmodel

import android.arch.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.NEParticipantBean

/**
 * 互動事件內容：我的珍藏 tab view model
 */
interface IEventBookmarkViewModel : IBaseViewModel, ILoadingStateViewModel {
    /**
     * tab 的名字
     *
     * @return tab 名字
     */
    fun getTabName(): String?

    /**
     * 收藏列表
     *
     * @return 收藏列表
     */
    fun getBookmarkList(): LiveData<List<NEParticipantBean>>

    /**
     * 列表 ui 已準備完畢
     *
     * @return 列表 ui 已準備完畢
     */
    fun getListReady(): LiveData<Unit>

    /**
     * 請求收藏列表資料
     */
    fun requestBookmarkList()
}
