package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * Order is 1-based, so the first video gets order 1.
 */
fun SearchVideosRespVo.toVideoList():List<VideoBean> = videos!!.mapIndexed { index: Int, respVo ->
    respVo.toVideo(order = index + 1)
}
