/*
 * Wraps tagged-video search results and converts them to VideoBean objects.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoBean

class SearchTaggedVideosRespVo {
    var videos: List<VideoDataRespVo>? = null
        get() = field ?: listOf()
}

/**
 * Positions start at 1: the third video gets position 3.
 */
fun SearchTaggedVideosRespVo.toVideoList():List<VideoBean> = videos!!.mapIndexed { index: Int, respVo ->
    respVo.toVideo(position = index + 1)
}
