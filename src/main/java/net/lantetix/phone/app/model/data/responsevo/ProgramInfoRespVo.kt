/*
 * Receives one program and its videos from JSON through Gson. The getters turn null into 0L, an
 * empty string or an empty list, so toProgramInfo can apply !! without throwing.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

/**
 * 單一節目資訊的 response vo
 *
 */
class ProgramInfoRespVo {

    /**
     * 節目 ID
     */
    @SerializedName("id")
    var id: Long? = null
        get() = field ?: 0L

    /**
     * 節目名稱
     */
    @SerializedName("name")
    var name: String? = null
        get() = field ?: ""

    /**
     * 節目描述
     */
    @SerializedName("description")
    var description: String? = null
        get() = field ?: ""

    @SerializedName("img")
    var img: String? = null
        get() = field ?: ""

    /**
     * toProgramInfo turns each element into a video through toVideo.
     */
    @SerializedName("videos")
    var videos: List<VideoDataRespVo>? = null
        get() = field ?: emptyList()
}
