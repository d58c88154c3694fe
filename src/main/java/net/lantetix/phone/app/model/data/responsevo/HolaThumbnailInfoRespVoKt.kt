/*
 * Builds thumbnail info from the response, using the host name of the first CDN whose host is not
 * empty, or an empty string if there is none, and 0 for any missing info value.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.HolaThumbInfoBean

fun HolaThumbnailInfoRespVo.toHolaThumbInfo(): HolaThumbInfoBean {
    val cdnHost = cdns!!.firstOrNull { it.hostName!!.isNotEmpty() }?.hostName
    return HolaThumbInfoBean(
        version!!,
        urls!!,
        info?.groupSize ?: 0,
        info?.width ?: 0,
        info?.height ?: 0,
        info?.count ?: 0,
        info?.intervalSec ?: 0L,
        cdnHost ?: ""
    )
}
