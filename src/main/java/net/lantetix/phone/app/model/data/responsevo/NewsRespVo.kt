package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.toTopComment

/**
 * 轉換新聞列表api新聞資料
 */
fun NewsRespVo.toNewsItem(): NewsItemBean {
    // A null reactions block throws.
    val reactionsList = reactions!!.toReactionCountList()
    // A missing audio block is replaced by a default Audio, so the non-null checks below rely on
    // its defaults.
    val audio = audio ?: NewsRespVo.Audio()
    // Empty slow sources fall back to the normal-speed source.
    return NewsItemBean(
        type = type!!,
        id = id!!,
        title = title!!,
        shortTitle = shortTitle!!,
        image = image!!,
        isVideo = isVideo!!,
        isAdult = isAdult!!,
        publishDateMillis = dateSec.secToMillis(),
        dmpLabel = dmpLabel!!,
        reactionsList = reactionsList,
        topComment = comments?.toTopComment(),
        audioState = 1,
        audioPosition = -1,
        maleSource = audio.maleSource!!,
        femaleSource = audio.femaleSource!!,
        maleSourceSlow = audio.maleSource2!!.ifEmpty { audio.maleSource!! },
        femaleSourceSlow = audio.femaleSource2!!.ifEmpty { audio.femaleSource!! },
        adSource = audio.adSource!!,
        adTitle = audio.adTitle!!
    )
}

/**
 * 轉換新聞列表api新聞資料 list
 */
fun Iterable<NewsRespVo>.toNewsItemList(): List<NewsItemBean> {
    // One item with a required field missing throws for the whole list.
    return map { respVo -> respVo.toNewsItem() }
}
