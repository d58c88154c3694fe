package net.lantetix.phone.app.view.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * [viewModel] font size scale view model
 */
interface IFontSizeScaleViewModel {

    /** 系統 font scale */
    val fontScale: MutableLiveData<Int>

    /** 取得目前使用者設定的文字顯示縮放比例 */
    fun getFontSizeScale()

    /**
     * 儲存使用者設定的文字顯示縮放比例
     *
     * @param fontSizeScale 文字顯示縮放比例
     */
    fun setFontSizeScale(fontSizeScale: Int)
}
