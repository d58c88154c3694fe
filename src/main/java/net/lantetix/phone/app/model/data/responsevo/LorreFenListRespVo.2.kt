package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.LorreFenListBean

/**
 * Every field of the response must be non-null, or this throws NullPointerException.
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
