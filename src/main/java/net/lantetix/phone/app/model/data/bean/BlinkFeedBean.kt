package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 新聞集數
 */
@Parcelize
data class BlinkFeedBean(var storyName: String, var newsList: MutableList<News>) : Parcelable {

    /**
     * 新聞
     * @param id 新聞 id
     * @param title 新聞標題
     * @param imgs 示圖需要的圖片大小
     * @param date 新聞發布時間
     */
    @Parcelize
    data class News(var id: Long, var title: String, var imgs: Images, var date: Long) : Parcelable

    /**
     * 示圖需要的圖片大小
     * @param small 小圖 url
     * @param normal 中圖 url
     * @param large 大圖 url
     */
    @Parcelize
    data class Images(var large: String, var small: String, var normal: String) : Parcelable
}
