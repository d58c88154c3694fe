package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.SubChannelBean
import net.lantetix.phone.utils.EtAppController

/**
 * 轉換為 [SubChannelBean]
 *
 * @receiver 服務向Api回來的子頻道資料
 *
 * @return
 *  - [SubChannelBean]
 */

fun SubChannelRespVo.toSubChannel() = SubChannelBean(

    id = id!!,
    title = title!!,
    image = image!!,
    url = url!!,
    type = type!!,
    coverAd = coverAd!!,
    coverAdTimeSec = coverAdTimeSec.secToMillis(),
    pluginsUrl = pluginsUrl!!
)

/**
 * Rejected items become null and are dropped by mapNotNull. The type check runs first, so a null
 * title throws only for supported types.
 */
fun Iterable<SubChannelRespVo>.toSubChannelList():
        List<SubChannelBean> = mapNotNull { respVo: SubChannelRespVo ->
    respVo.takeIf {
        // 不處理無支援的子頻道類型和無標題頻道資料
        EtAppController.isSubChannelTypeSupported(typeValue = respVo.type)
                && respVo.title!!.isNotBlank()
    }?.toSubChannel()
}
