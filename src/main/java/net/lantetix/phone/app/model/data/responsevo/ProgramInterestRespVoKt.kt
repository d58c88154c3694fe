/*
 * Turns parsed interests into ProgramInterestBean objects one for one, keeping their order. The
 * single-item converter is private, so callers convert whole lists.
 */
@file:JvmName("ProgramInterestRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.ProgramInterestBean

/**
 * 將原始的 response vo 轉成節目興趣
 *
 */
private fun ProgramInterestRespVo.toProgramInterest(): ProgramInterestBean {
    return ProgramInterestBean(
        id = id!!,
        name = name!!,
        programList = programList!!
    )
}

/**
 * 將一堆原始的 response vo 轉成節目興趣清單
 *
 */
fun List<ProgramInterestRespVo>.toProgramInterestList(): List<ProgramInterestBean> {
    return map { it.toProgramInterest() }
}
