/*
 * Turns related videos into VideoBean values by copying each into a FrBoBuTing005RespVo and
 * reusing its toVideo conversion with a running position.
 */
@file:JvmName("RelatedVideosRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.VideoBean

fun RelatedVideosRespVo.toVideoList(): List<VideoBean> {
    // Positions handed to toVideo are 1-based
    var index = 0
    // The !! do not throw, since the videos getter and every Video getter return a default instead
    // of null.
    return videos!!.map { video ->
        FrBoBuTing005RespVo().apply {
            id = video.id!!
            title = video.title!!
            img = video.img!!
            isAdult = video.isAdult!!
            playTimeSec = video.playTimeSec!!
            dateSec = video.dateSec!!
            description = video.description!!
            programId = video.programId!!
            programName = video.programName!!
            programImg = video.programImg!!
            programType = video.programType!!
            imgDirection = video.imgDirection!!
            imgAspectRatio = video.imgAspectRatio!!
        }.toVideo(++index)
    }
}
