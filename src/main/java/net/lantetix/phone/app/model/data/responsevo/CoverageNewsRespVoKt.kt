/*
 * Maps a coverage news item to a NewsItemBean at the given position, using a default Audio when
 * the item has none; required fields are read with !!.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.toTopComment

fun CoverageNewsRespVo.toNews(position: Int): NewsItemBean {
    // Second male and female sources fall back to the first ones when empty.
    val audio: CoverageNewsRespVo.Audio = audio ?: CoverageNewsRespVo.Audio()
    return NewsItemBean(
        type!!,
        id!!,
        title!!,
        shortTitle!!,
        image!!,
        isVideo!!,
        isAdult!!,
        dateSec.secToMillis(),
        dmpLabel!!,
        reactions!!.toReactionCountList(),
        comments?.toTopComment(),
        1,
        position,
        audio.maleSource!!,
        audio.femaleSource!!,
        audio.maleSource2!!.ifEmpty { audio.maleSource!! },
        audio.femaleSource2!!.ifEmpty { audio.femaleSource!! },
        audio.adSource!!,
        audio.adTitle!!
    )
}
