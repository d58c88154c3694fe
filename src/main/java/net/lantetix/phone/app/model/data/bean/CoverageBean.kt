package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 報導策展頁的報導集數資訊
 * @param url 專題輸出網址
 * @param title 專題標題
 * @param news 該報導集數內所有的新聞
 */
@Parcelize
data class CoverageBean(
    var url: String,
    var title: String,
    var news: List<NewsItemBean>
) : Parcelable
