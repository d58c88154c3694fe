/*
 * Copies the paging fields and converts each video with toVideo. The getters' defaults keep every
 * !! from throwing.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.EditorsChoiceBean

fun EditorsChoiceRespVo.toEditorsChoice(): EditorsChoiceBean {
    return EditorsChoiceBean(
            totalCount!!,
            countOfPerPage!!,
            lastId!!,
            videos!!.map { it.toVideo() }
    )
}
