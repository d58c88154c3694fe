/*
 * Builds an AdVideoInfoBean from the parsed response, converting each program entry, and throws
 * NullPointerException if adUrl, adInterval or programs is null.
 */
package net.lantetix.phone.app.model.data.responsevo

import kotlinx.collections.immutable.toImmutableList
import net.lantetix.phone.app.model.data.bean.AdVideoInfoBean
import net.lantetix.phone.app.model.data.bean.toAdVideoProgram

fun AdVideoInfoRespVo.toAdVideoInfo(): AdVideoInfoBean = AdVideoInfoBean(
    adUrl = adUrl!!,
    adInterval = adInterval!!,
    programs = programs!!.map { it.toAdVideoProgram() }.toImmutableList()
)
