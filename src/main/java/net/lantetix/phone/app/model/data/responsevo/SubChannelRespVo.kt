/*
 * Maps a sub-channel JSON payload parsed by Gson into SubChannelBean. Each getter turns a missing
 * or null field into an empty string or zero, so the non-null assertions in toSubChannel do not
 * fail on absent keys. toSubChannelList applies that conversion to a whole list after dropping
 * unwanted entries.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.utils.EtAppController

class SubChannelRespVo {

    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0

    @SerializedName("title")
    var title: String? = null
        get() = field ?: ""

    @SerializedName("img")
    var image: String? = null
        get() = field ?: ""

    /**
     * Gson accepts either cover_ad or ad2_code for this field, and the time field below uses the
     * same pairing with ad2_time.
     */
    @SerializedName(value = "cover_ad", alternate = ["ad2_code"])
    var coverAd: String? = null
        get() = field ?: ""

    @SerializedName(value = "cover_ad_time", alternate = ["ad2_time"])
    var coverAdTimeSec: Long? = null
        get() = field ?: 0

    @SerializedName("url")
    var url: String? = null
        get() = field ?: ""

    @SerializedName("type")
    var type: String? = null
        get() = field ?: ""

    @SerializedName("plugins")
    var pluginsUrl: String? = null
        get() = field ?: ""
}

/**
 * 轉換為 [SubChannelBean]
 *
 * @receiver 服務向Api回來的子頻道資料
 *
 * @return
 *  - [SubChannelBean]
 */

fun SubChannelRespVo.toSubChannel() = SubChannelBean(

    id!!,
    title!!,
    image!!,
    url!!,
    type!!,
    coverAd!!,
    coverAdTimeSec.secToMillis(),
    pluginsUrl!!
)

/**
 * Keeps the input order and yields an empty list for empty input. A bean is built only for entries
 * that pass the check.
 */
fun Iterable<SubChannelRespVo>.toSubChannelList():
        List<SubChannelBean> = mapNotNull { respVo: SubChannelRespVo ->
    respVo.takeIf {
        // 不處理無支援的子頻道類型和無標題頻道資料
        EtAppController.isSubChannelTypeSupported(respVo.type)
                && respVo.title!!.isNotBlank()
    }?.toSubChannel()
}
