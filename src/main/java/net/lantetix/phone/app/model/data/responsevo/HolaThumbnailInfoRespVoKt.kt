package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.HolaThumbInfoBean

fun HolaThumbnailInfoRespVo.toHolaThumbInfo(): HolaThumbInfoBean {
    // Picks the first CDN entry with a non-empty host name; with none, cdnHost becomes "".
    val cdnHost = cdns!!.firstOrNull { it.hostName!!.isNotEmpty() }?.hostName
    return HolaThumbInfoBean(
        version = version!!,
        urls = urls!!,
        groupSize = info?.groupSize ?: 0,
        width = info?.width ?: 0,
        height = info?.height ?: 0,
        images = info?.count ?: 0,
        intervalSec = info?.intervalSec ?: 0L,
        cdnHost = cdnHost ?: ""
    )
}
