/*
 * Copies a parsed program into a ProgramInfoBean and converts each video with toVideo. The
 * getters' defaults keep every !! from throwing.
 */
@file:JvmName("ProgramInfoRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.ProgramInfoBean

/**
 * 將原始的 response vo 轉成節目資訊
 *
 */
fun ProgramInfoRespVo.toProgramInfo(): ProgramInfoBean {
    return ProgramInfoBean(
        id!!,
        name!!,
        description!!,
        img!!,
        videos!!.map { it.toVideo() }
    )
}
