package net.lantetix.phone.app.view.viewmodel

import android.arch.lifecycle.LiveData

import net.lantetix.phone.app.model.data.bean.SubcategoryBean
import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * See All View Model
 *
 * @property adultMaskShowingState 取得遮罩顯示的狀態
 */
interface ISeeAllViewModel : IBaseViewModel, ILoadingStateViewModel {

    /**
     * 單元列表清單
     */
    fun getSubcategoryList(): LiveData<List<SubcategoryBean>>

    /**
     * 影片列表清單
     */
    fun getVideoList(): LiveData<List<VideoBean>>

    /**
     * 已讀文章的id清單 (直播、影片)
     */
    fun getHaveReadIdList(): LiveData<List<Long>>

    /**
     * Read-only LiveData, so views observe the state instead of setting it; closeAdultMask() is
     * the one member here that asks for the mask to be hidden.
     */
    val adultMaskShowingState: LiveData<Boolean>

    /**
     * 拿取影片列表資料
     *
     * @param url 列表的 URL
     */
    fun requestVideoList(url: String)

    /**
     * 拿取單元列表資料
     */
    fun requestSubcategoryList()

    /**
     * 拿取已讀文章的 List Id
     */
    fun requestHaveReadId()

    /**
     * 關閉成人遮罩
     */
    fun closeAdultMask()
}
