/*
 * Builds a VideoBean from a LiveShortMediaBean by copying its fields into a new
 * FrBoBuTing005RespVo and passing that to toVideo with the caller's position. The JvmName lets
 * Java callers reach it through LiveShortMediaBeanKt.
 */
@file:JvmName("LiveShortMediaBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.responsevo.FrBoBuTing005RespVo
import net.lantetix.phone.app.model.data.responsevo.toVideo

/**
 * Converts this bean to a [VideoBean] by way of a [FrBoBuTing005RespVo].
 */
fun LiveShortMediaBean.toVideoBean(position: Int): VideoBean {
    val vo = FrBoBuTing005RespVo()
    // Inside apply the receiver is vo, so the labelled this@toVideoBean is required: a bare name
    // like id would read vo's own property.
    vo.apply {
        id = this@toVideoBean.id
        title = this@toVideoBean.title
        img = this@toVideoBean.img
        type = this@toVideoBean.type
        isAdult = this@toVideoBean.isAdult
        dateSec = this@toVideoBean.date.millisToSec()
        shareLink = this@toVideoBean.shareLink
        playTimeSec = this@toVideoBean.playTime.millisToSec()
        videoType = this@toVideoBean.videoType
        startTimeSec = this@toVideoBean.startTime.millisToSec()
        endTimeSec = this@toVideoBean.endTime.millisToSec()
        programId = this@toVideoBean.programId
        programName = this@toVideoBean.programName
        programImg = this@toVideoBean.programImg
        programType = this@toVideoBean.programType
    }
    return vo.toVideo(position)
}
