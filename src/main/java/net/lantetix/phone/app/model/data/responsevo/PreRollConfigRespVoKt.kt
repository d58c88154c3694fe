/*
 * Builds a PreRollConfigBean from the pre-roll response: the top-level vod and live settings and
 * each entry in preRolls all go through one toPreRollInfo converter, which passes start and end
 * times through secToMillis. A missing required field hits a !! and throws.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean.InfoBean
import net.lantetix.phone.app.model.data.bean.PreRollConfigBean.PreRollBean
import net.lantetix.phone.app.model.data.responsevo.PreRollConfigRespVo.PreRollInfo
import net.lantetix.phone.app.model.data.responsevo.PreRollConfigRespVo.PreRollRespVo

fun PreRollConfigRespVo.toPreRollConfig(): PreRollConfigBean {
    // The top-level interval and url are copied into a fresh PreRollInfo so the shared converter
    // can be reused.
    val vodInfo = PreRollInfo().also {
        it.interval = vodInterval
        it.preRollUrl = vodPreRollUrl
    }.toPreRollInfo()
    val liveInfo = PreRollInfo().also {
        it.interval = liveInterval
        it.preRollUrl = livePreRollUrl
    }.toPreRollInfo()
    val preRollList = preRolls!!.map { it.toPreRoll() }
    return PreRollConfigBean(
        vodInfo,
        liveInfo,
        preRollList
    )
}

/**
 * Live and vod info are optional and stay null when absent, but keywords are required.
 */
private fun PreRollRespVo.toPreRoll(): PreRollBean {
    val liveInfo = liveInfo?.toPreRollInfo()
    val vodInfo = vodInfo?.toPreRollInfo()
    val keywords = keywords!!
    return PreRollBean(
        keywords = keywords,
        liveInfo = liveInfo,
        vodInfo = vodInfo
    )
}

private fun PreRollInfo.toPreRollInfo(): InfoBean {
    return InfoBean(
        boardId = boardId!!,
        interval = interval!!,
        preRollUrl = preRollUrl!!,
        startTime = startTimeSec.secToMillis(),
        endTime = endTimeSec.secToMillis()
    )
}
