/*
 * Turns one recommended news item into a ListNewsEntity row, adding the caller's list context and
 * serializing reactions and top comments to JSON strings.
 */
@file:JvmName("RecNewsRespVoKt")

package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.bean.toTopComment
import net.lantetix.phone.database.entity.ListNewsEntity

/**
 * The parameters come from the caller; everything else is read from the item, with dateSec
 * converted from seconds to milliseconds.
 */
fun RecNewsRespVo.RecNews.toEntity(
    chsType: Int,
    subMenuId: Long,
    listId: Long,
    createTime: Long,
    position: Int,
    newsStyle: Int
): ListNewsEntity {
    // A missing audio block is replaced by a default Audio, so the audio fields below are read
    // from that instead.
    val audio = this.audio ?: RecNewsRespVo.RecNews.Audio()
    // Arguments are positional, so their order must match the ListNewsEntity constructor; empty
    // second audio sources fall back to the first ones, and null comments or a null toJson result
    // store an empty string.
    return ListNewsEntity(
        chsType,
        subMenuId,
        listId,
        newsType!!.toInt(),
        id!!,
        title!!,
        img!!,
        isAdult!!,
        isVideo!!,
        dateSec.secToMillis(),
        createTime,
        position,
        EtGsonUtils.toJson(reactions!!) ?: "",
        dmpLabel!!,
        comments?.toTopComment()?.run {
            EtGsonUtils.toJson(this) ?: ""
        } ?: "",
        newsStyle,
        shortTitle!!,
        audio.maleSource!!,
        audio.femaleSource!!,
        audio.maleSource2!!.ifEmpty { audio.maleSource!! },
        audio.femaleSource2!!.ifEmpty { audio.femaleSource!! },
        audio.adSource!!,
        audio.adTitle!!
    )
}
