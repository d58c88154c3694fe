/*
 * Parcelable list item for one coverage entry, holding its tag text and colours, title, url,
 * position and news items, and exposed to adapters as data type 50.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import androidx.annotation.ColorInt

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import net.lantetix.phone.common.adapterdata.AdapterData

/**
 * Every field is var, so changing id after construction leaves identifier at its first value.
 */
@Parcelize
data class CoverageListBean(
    /**
     * 專題ID
     */
    var id: Long,

    /**
     * 網址
     */
    var url: String,

    /**
     * 專題標籤文字
     */
    var tagName: String,

    /**
     * 專題標籤文字顏色
     */
    @ColorInt
    var tagTextColor: Int,

    /**
     * 專題標籤背景色
     */
    @ColorInt
    var tagBgColor: Int,

    /**
     * 專題標題
     */
    var title: String,

    /**
     * 專題內容
     */
    var news: List<NewsItemBean>,

    /**
     * 位置
     */
    var pos: Int
) : AdapterData, Parcelable {

    /**
     * Same constant for every instance, whatever the field values.
     */
    override val adapterDataType: Int
        get() = 50

    // Fixed to the id given at construction
    @IgnoredOnParcel
    override val identifier: Long = id
}
