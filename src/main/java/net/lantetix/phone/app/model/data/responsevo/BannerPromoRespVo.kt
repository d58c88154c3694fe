package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.BannerPromoBean

/**
 * An empty collection gives an empty list. A single banner with a null id, title, imgUrl or
 * linkUrl throws, and the whole list is lost.
 */
fun Collection<BannerPromoRespVo>.toBannerList(): List<BannerPromoBean> = map { src ->
    BannerPromoBean(
        bannerId = src.id!!,
        title = src.title!!,
        imgUrl = src.imgUrl!!,
        linkUrl = src.linkUrl!!,
        startTimeMillis = src.startTimeSec.secToMillis(),
        endTimeMillis = src.endTimeSec.secToMillis()
    )
}
