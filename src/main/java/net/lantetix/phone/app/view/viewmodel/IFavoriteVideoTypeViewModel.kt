package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.LiveData
import net.lantetix.phone.app.model.data.bean.ProgramInterestBean

/**
 * Favorite Video Type View Model
 */

interface IFavoriteVideoTypeViewModel {

    /** 預設最大可選數量 */
    val maxVideoSelectedCount: Int
        get() = 5

    /** 影音類別選擇列表 */
    val videoTypeList: LiveData<List<ProgramInterestBean>>

    /** 重設影音類別卡片列表 */
    fun setVideoTypeList(videoTypeList: List<ProgramInterestBean>)

    /** 依據點擊位置交換卡片狀態 */
    fun changeVideoCardState(index: Int, card: ProgramInterestBean, isSelected: Boolean)

}
