package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean

/**
 * A null news list throws; an empty list gives an empty result.
 */
fun SearchNewsRespVo.toNewsItemList(): List<NewsItemBean> = news!!.toNewsItemList()

fun Iterable<SearchNewsRespVo.News>.toNewsItemList() = map { it.toNewsItem() }

fun SearchNewsRespVo.News.toNewsItem(): NewsItemBean {
    // A missing audio block is replaced by a default Audio() rather than failing here. The source
    // fields below are then read from that object.
    val audio = audio ?: SearchNewsRespVo.News.Audio()
    return NewsItemBean(
        type = type!!,
        newsId = id!!,
        title = title!!,
        summary = "",
        imgUrl = img!!,
        isVideo = isVideo!!,
        isAdult = adult!!,
        pubTimeMillis = dateSec.secToMillis(),
        channel = "",
        emptyList<ReactionCountBean>(),
        null,
        1,
        -1,
        maleSource = audio.maleSource!!,
        femaleSource = audio.femaleSource!!,
        // 第二組音檔為空字串時改用第一組音檔
        maleSource2 = audio.maleSource2!!.ifEmpty { audio.maleSource!! },
        femaleSource2 = audio.femaleSource2!!.ifEmpty { audio.femaleSource!! },
        adSource = audio.adSource!!,
        adTitle = audio.adTitle!!
    )
}
