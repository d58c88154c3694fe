/*
 * Maps an ad program response into AdVideoProgramBean; Java callers see it in class
 * AdVideoProgramBeanKt.
 */
@file:JvmName("AdVideoProgramBeanKt")

package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.AdVideoInfoRespVo

/**
 * Any null id, adUrl or adInterval throws NullPointerException.
 */
fun AdVideoInfoRespVo.AdProgramRespVo.toAdVideoProgram(): AdVideoProgramBean {
    return AdVideoProgramBean(
        id = this.id!!,
        adUrl = this.adUrl!!,
        adInterval = this.adInterval!!
    )
}
