/*
 * Gson fills BannerPromoRespVo from the JSON keys, and toBannerList maps each one into a
 * BannerPromoBean, passing its second timestamps through secToMillis.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.BannerPromoBean

/**
 * 寵物夥伴的宣傳 banner
 */
class BannerPromoRespVo {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("img_url")
    var imgUrl: String? = null

    @SerializedName("link_url")
    var linkUrl: String? = null

    @SerializedName("start_time")
    var startTimeSec: Long? = null
        get() = field ?: 0L

    @SerializedName("end_time")
    var endTimeSec: Long? = null
        get() = field ?: 0L
}

/**
 * The !! calls throw NullPointerException if any id, title, imgUrl or linkUrl is null, which fails
 * the whole list; an empty collection yields an empty list.
 */
fun Collection<BannerPromoRespVo>.toBannerList(): List<BannerPromoBean> = map { src ->
    BannerPromoBean(
        id = src.id!!,
        title = src.title!!,
        imgUrl = src.imgUrl!!,
        linkUrl = src.linkUrl!!,
        startTime = src.startTimeSec.secToMillis(),
        endTime = src.endTimeSec.secToMillis()
    )
}
