package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.ShortBean

/**
 * 服務向Api回來的Shorts資料
 *
 */
class ShortsRespVo {
    /**短影音標題*/
    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    /**短影音封面網址*/
    @SerializedName("img")
    var imgUrl: String? = null
        get() = field ?: ""

    /**短影音網址*/
    @SerializedName("link")
    var linkUrl: String? = null
        get() = field ?: ""

    /**短影音類型*/
    @SerializedName("type")
    var type: String? = null
        get() = field ?: ""
}

/**
 * 轉換為 [ShortBean] 物件
 *
 * @receiver 服務向Api回來的Shorts資料
 * @param pos     索引值
 * @param pluginTitle   Shorts 所屬的文章或版元標題資訊
 * @return
 *  - [ShortBean] 物件
 */
fun ShortsRespVo.toShort(
    pos: Int,
    pluginTitle: String
) = ShortBean(
    pos.toLong(),
    type!!,
    title!!,
    imgUrl!!,
    linkUrl!!,
    pluginTitle
)
