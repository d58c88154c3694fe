/*
 * Maps each tarot result response to a TarotResultBean in list order; an empty list gives an empty
 * list.
 */
@file:JvmName("TarotResultRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.TarotResultBean
import net.lantetix.phone.app.model.data.bean.toTarotResult

fun List<TarotResultRespVo>.toTarotResultList(): List<TarotResultBean> {
    return this.map {
        it.toTarotResult()
    }
}
