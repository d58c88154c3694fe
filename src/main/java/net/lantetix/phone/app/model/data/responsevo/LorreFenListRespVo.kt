/*
 * Gson model for a page of LorreFenList videos, plus its mapper to LorreFenListBean. The getters
 * replace a missing count, id or video list with 0 or an empty list.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName
import net.lantetix.phone.app.model.data.bean.LorreFenListBean

class LorreFenListRespVo {

    @SerializedName("total_rows")
    var totalCount: Int? = null
        private set
        get() = field ?: 0

    @SerializedName("size")
    var countOfPerPage: Int? = null
        private set
        get() = field ?: 0

    @SerializedName("last_id")
    var lastId: Long? = null
        private set
        get() = field ?: 0

    @SerializedName("videos")
    var videos: List<VideoDataRespVo>? = null
        private set
        get() = field ?: emptyList()
}

/**
 * Named arguments copy the paging fields and convert each video with toVideo. Since the getters
 * never return null, no !! here can throw.
 */
fun LorreFenListRespVo.toLorreFenList(): LorreFenListBean {
    return LorreFenListBean(
        totalCount = this.totalCount!!,
        countOfPerPage = this.countOfPerPage!!,
        lastId = this.lastId!!,
        videos = this.videos!!.map {
            it.toVideo()
        }
    )
}
