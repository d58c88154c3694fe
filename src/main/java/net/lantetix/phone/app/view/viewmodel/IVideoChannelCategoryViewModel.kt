package net.lantetix.phone.app.view.viewmodel

import android.arch.lifecycle.LiveData

import net.lantetix.phone.app.model.data.bean.RequestActionBean
import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoChannelCategoryBean
import net.lantetix.phone.utils.IEtSingleLiveObserver

/**
 * TopBar 上方的分類 View Model
 */
interface IVideoChannelCategoryViewModel : IBaseViewModel, ILoadingStateViewModel {

    /**
     * TopBar 要顯示的所有分類項目
     */
    fun getVideoChannelCategoryList(): LiveData<List<VideoChannelCategoryBean>>

    /**
     * 從 電競|活動 下來的分類項目
     */
    fun getEventChannelCategoryList(): LiveData<List<VideoChannelCategoryBean>>

    /**
     * 更新的資料
     */
    fun getUpdatedSubcategoryBean(): IEtSingleLiveObserver<SubcategoryBean>

    /**
     * 該分類裡所有的單元列表
     */
    fun getSubcategoryList(): LiveData<List<SubcategoryBean>>

    /**
     * 觸發登入警示的資料
     */
    fun getLoginAlert(): IEtSingleLiveObserver<RequestActionBean>

    /**
     * 選中 TopBar 項目會將該資料送出
     */
    fun getTopBarItem(): IEtSingleLiveObserver<VideoChannelCategoryBean>

    /**
     * 書籤要顯示的 Loading State
     */
    fun getBookmarkLoading(): LiveData<Int>

    /**
     * Toast 的訊息
     */
    fun getToastMessage(): IEtSingleLiveObserver<String>

    /**
     * 系統錯誤警告
     */
    fun getErrorAlert(): IEtSingleLiveObserver<String>

    /**
     * 已讀文章的 List 清單
     */
    fun getHaveReadIdList(): LiveData<List<Long>>

    /**
     * 列表的標題名稱
     */
    fun getTabName(): String?

    /**
     * 要抓取影片或直播分類列表
     */
    fun requestVideoChannelCategoryList()

    /**
     * 從 電競|活動 下來的分類資料
     */
    fun requestEventChannelCategoryList()

    /**
     * 拿取已讀文章的 List Id
     */
    fun requestHaveReadIds()

    /**
     * 重新整理 TopBar
     */
    fun refreshTopBar()

    /**
     * 取消所有正在進行的 Request
     */
    fun cancelList()

    /**
     * 加入書籤
     */
    fun followSubcategory(bean: SubcategoryBean)

    /**
     * 取消書籤
     */
    fun unfollowSubcategory(bean: SubcategoryBean)
}
