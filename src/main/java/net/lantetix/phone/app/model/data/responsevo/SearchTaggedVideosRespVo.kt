package net.lantetix.phone.app.model.data.responsevo

class SearchTaggedVideosRespVo {
    var videos: List<VideoDataRespVo>? = null
        get() = field ?: listOf()
}
