/*
 * Models a paged video search response and converts its videos to VideoBean objects, numbered from
 * 1.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.VideoBean

class SearchVideosRespVo {
    @SerializedName("page")
    var page: Int? = null
        get() = field ?: 0

    @SerializedName("total")
    var total: Int? = null
        get() = field ?: 0

    @SerializedName("videos")
    var videos: List<VideoDataRespVo>? = null
        get() = field ?: listOf()
}

/**
 * An absent videos array maps to an empty list, because the getter never returns null.
 */
fun SearchVideosRespVo.toVideoList():List<VideoBean> = videos!!.mapIndexed { index: Int, respVo ->
    respVo.toVideo(position = index + 1)
}
