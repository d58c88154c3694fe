package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.module.common.utils.EtGsonUtils
import net.lantetix.phone.app.model.data.requestvo.MemberXAddBookmarkReqVo
import net.lantetix.phone.database.entity.AutoMediaEntity
import net.lantetix.phone.database.entity.ListNewsEntity
import net.lantetix.phone.database.entity.NewsBookmarkEntity

/**
 * Builds the request body for adding this item as a bookmark; the fields not set here keep their
 * defaults.
 */
fun NewsItemBean.toAddBookmarkData(): MemberXAddBookmarkReqVo.News {
    val news: MemberXAddBookmarkReqVo.News = MemberXAddBookmarkReqVo.News()
    news.title = this.title
    news.img = this.image
    news.adult = this.isAdult
    // The date is held in milliseconds, but the request carries seconds (1,700,000,000,000 ms
    // becomes 1,700,000,000).
    news.dateSec = this.date.millisToSec()
    news.video = this.isVideo
    return news
}

/**
 * Stores parentId as newsId and converts the numeric id to a String. videoSource is always empty.
 */
fun NewsItemBean.toAutoMediaEntity(parentId: String): AutoMediaEntity {
    return AutoMediaEntity(
        autoMediaType = this.type,
        autoMediaId = id.toString(),
        autoMediaTitle = title,
        image = image,
        date = date,
        audioMaleSource = this.audioMaleSource,
        audioFemaleSource = this.audioFemaleSource,
        videoSource = "",
        audioAdTitle = audioAdTitle,
        audioAdSource = audioAdSource,
        audioMaleSourceTwo = audioMaleSource2,
        audioFemaleSourceTwo = audioFemaleSource2,
        newsId = parentId
    )
}

/**
 * targetSource is fixed at 1 for every news item.
 */
fun NewsItemBean.toCommentTarget(): CommentTargetBean {
    return CommentTargetBean(
        targetId = id,
        targetType = type,
        targetSource = 1
    )
}

fun NewsItemBean.toListNewsEntity(
    chsType: Int,
    subMenuId: Long,
    listId: Long,
    createTime: Long,
    position: Int
): ListNewsEntity {
    // The empty string stands in when toJson returns null, so the column never holds null.
    val reactionListJson: String = EtGsonUtils.toJson(this.reactionList) ?: ""
    // A missing topComment is stored as an empty string, not as serialized JSON null.
    val topCommentJson: String = this.topComment?.let { EtGsonUtils.toJson(it) }
        ?: ""
    return ListNewsEntity(
        chsType = chsType,
        subMenuId = subMenuId,
        listId = listId,
        type = type,
        id = id,
        title = title,
        image = image,
        isAdult = isAdult,
        isVideo = isVideo,
        date = date,
        createTime = createTime,
        position = position,
        reactionListJson = reactionListJson,
        dmpLabel = dmpLabel,
        topCommentJson = topCommentJson,
        newsStyle = this.newsStyle,
        shortTitle = this.shortTitle,
        audioMaleSource = this.audioMaleSource,
        audioFemaleSource = this.audioFemaleSource,
        audioAdSource = this.audioAdSource,
        audioAdTitle = this.audioAdTitle,
        audioMaleSourceTwo = this.audioMaleSource2,
        audioFemaleSourceTwo = this.audioFemaleSource2
    )
}

fun NewsItemBean.toNewsBookmarkEntity(favoriteId: Long, bookmarkTime: Long): NewsBookmarkEntity {
    return NewsBookmarkEntity(
        type = type,
        id = id,
        title = title,
        image = image,
        adult = isAdult,
        video = isVideo,
        date = date,
        favoriteId = favoriteId,
        bookmarkTime = bookmarkTime
    )
}

/**
 * Drops image, date, video flag and newsStyle, so it keeps only the fields listed here.
 */
fun NewsItemBean.toTrimmedNews(): TrimmedNewsBean {
    return TrimmedNewsBean(
        id = this.id,
        type = this.type,
        title = this.title,
        adult = this.isAdult,
        reactionList = this.reactionList,
        topComment = this.topComment,
        dmpLabel = this.dmpLabel,
        audioMaleSource = this.audioMaleSource,
        audioFemaleSource = this.audioFemaleSource,
        audioMaleSourceTwo = this.audioMaleSource2,
        audioFemaleSourceTwo = this.audioFemaleSource2,
        audioAdSource = this.audioAdSource,
        audioAdTitle = this.audioAdTitle
    )
}

fun Iterable<NewsItemBean>.toTrimmedNewsList(): List<TrimmedNewsBean> {
    return this.map {
        it.toTrimmedNews()
    }
}
