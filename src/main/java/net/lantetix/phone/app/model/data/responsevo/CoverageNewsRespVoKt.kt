package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.toTopComment

fun CoverageNewsRespVo.toNews(position: Int): NewsItemBean {
    // A missing audio block falls back to a default Audio instead of failing here.
    val audio: CoverageNewsRespVo.Audio = audio ?: CoverageNewsRespVo.Audio()
    // Human-news audio falls back to the plain male or female source when empty. Every field read
    // with !! must be non-null, or this throws.
    return NewsItemBean(
        channelId = type!!,
        id = id!!,
        title = title!!,
        shortTitle = shortTitle!!,
        imageUrl = image!!,
        isVideo = isVideo!!,
        isAdult = isAdult!!,
        timePublish = dateSec.secToMillis(),
        dmpLabel = dmpLabel!!,
        reactionList = reactions!!.toReactionCountList(),
        topComment = comments?.toTopComment(),
        displayMode = 1,
        positionInList = position,
        audioMaleSource = audio.maleSource!!,
        audioFemaleSource = audio.femaleSource!!,
        audioHumanNewsMaleSource = audio.maleSource2!!.ifEmpty { audio.maleSource!! },
        audioHumanNewsFemaleSource = audio.femaleSource2!!.ifEmpty { audio.femaleSource!! },
        audioAdSource = audio.adSource!!,
        audioAdTitle = audio.adTitle!!
    )
}
