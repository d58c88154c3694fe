package net.lantetix.phone.common.constant

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 教學點相關的顯示內容
 */
abstract class EtShowcaseData {

    /**
     * 用來儲存此教學點狀態的key
     */
    open val showcaseId: String = ""

    /**
     * 顯示的圖片資源
     */
    @get:DrawableRes
    open val imageResId: Int = 0

    /**
     * GA事件標籤的資源
     */
    @get:StringRes
    open val gaLabelResId: Int = 0

    /**
     * 是否自動關閉教學點
     */
    val autoHide: Boolean = false

    /**
     * 縱向還是橫向顯示
     */
    open val displayOrientation: Int = 1
}
