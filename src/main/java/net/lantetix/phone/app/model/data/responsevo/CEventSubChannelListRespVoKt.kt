/*
 * Turns a sub-channel list response into beans, one CEventSubChannelBean per subtab with its
 * videos as VideoBean objects; fields are read with !!, so the response must be complete.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.CEventSubChannelBean
import net.lantetix.phone.app.model.data.bean.VideoBean

fun CEventSubChannelListRespVo.toCEventSubChannelList(): List<CEventSubChannelBean> {
    return subtabs!!.map {
        with(it) {
            CEventSubChannelBean(
                id!!,
                title!!,
                subtitle!!,
                icon!!,
                url!!,
                videos!!.toVideo()
            )
        }
    }
}

// Positions are 1-based.
private fun Collection<CEventSubChannelListRespVo.CEventSubChannel.Video>.toVideo(): List<VideoBean> {
    // Builds each video from a blank FrBoBuTing005RespVo converted at index + 1, then overwrites
    // its fields with this video's values.
    return mapIndexed { index, video ->
        FrBoBuTing005RespVo().toVideo(index + 1).also { v ->
            v.id = video.id!!
            v.title = video.title!!
            v.img = video.img!!
            v.isAdult = video.adult!!
            v.date = video.dateSec!!.secToMillis()
            v.playTime = video.playTimeSec!!.secToMillis()
        }
    }
}
