package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoBean

/**
 * Order is kept and pageOrder is 1-based: the first video gets 1, the third gets 3.
 */
fun FrBoBuTing004RespVo.toVideoList(): List<VideoBean> {
    return this.videos!!.mapIndexed { index, item ->
        FrBoBuTing005RespVo().apply {
            this.id = item.id!!
            this.title = item.title!!
            this.img = item.img!!
            this.url = item.url!!
            this.playUrl = item.playUrl!!
            this.type = item.type!!
            this.raw = item.raw!!
            this.isAdult = item.isAdult!!
            this.shareLink = item.shareLink!!
            this.playTimeSec = item.playTimeSec!!
            this.videoType = item.videoType!!
            this.dateSec = item.dateSec!!
            this.programId = item.programId!!
            this.programName = item.programName!!
            this.programImg = item.programImg!!
            this.programType = item.programType!!
            this.imgDirection = item.imgDirection!!
            this.imgAspectRatio = item.imgAspectRatio!!
        }.toVideo(pageOrder = index + 1)
    }
}
