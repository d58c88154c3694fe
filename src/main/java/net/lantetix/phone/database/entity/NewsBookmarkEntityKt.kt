/*
 * Extension functions that convert a stored news bookmark into three other shapes: an entry for a
 * batch add-bookmarks request, a member bookmark bean, and a news item bean. Each conversion reads
 * only the entity's own fields, plus the news bookmark campaign from EtAppController.
 */
package net.lantetix.phone.database.entity

import net.lantetix.module.common.extensions.millisToSec
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.NewsItemBean
import net.lantetix.phone.app.model.data.bean.ReactionCountBean
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.utils.EtAppController

/**
 * The id, the subId from type and the creation time all become strings, and both timestamps go
 * through millisToSec.
 */
fun NewsBookmarkEntity.toBatchBookmarkData(): MemberXBatchAddBookmarksReqVo.Data<MemberXBatchAddBookmarksReqVo.News> =
    MemberXBatchAddBookmarksReqVo.Data<MemberXBatchAddBookmarksReqVo.News>(
        campaign = EtAppController.getBookmarkNewsCampaign(),
        mainId = id.toString(),
        bookmarkTimeSec = createTime.millisToSec().toString()
    ).also { data ->
        data.subId = type.toString()
        // The per-news details go into a nested News object attached as param.
        data.param = MemberXBatchAddBookmarksReqVo.News().also { news ->
            news.title = title
            news.img = img
            news.isAdult = isAdult
            news.dateSec = publishTime.millisToSec()
            news.isVideo = hasVideo
        }
    }

/**
 * Unlike the batch entry, this passes createTime and publishTime as they are stored, without
 * millisToSec, and widens type to Long.
 */
fun NewsBookmarkEntity.toBookmark(): MemberXBookmarkNewsBean = MemberXBookmarkNewsBean(
    favoriteId,
    EtAppController.getBookmarkNewsCampaign(),
    id,
    type.toLong(),
    createTime,
    title,
    img,
    isAdult,
    publishTime,
    hasVideo
)

// Every constructor argument is passed explicitly; fields the bookmark does not store get empty values.
fun NewsBookmarkEntity.toNewsItem(): NewsItemBean = NewsItemBean(
    type.toShort(),
    id,
    title,
    "",
    img,
    hasVideo,
    isAdult,
    publishTime,
    "",
    emptyList<ReactionCountBean>(),
    null,
    1,
    -1,
    "",
    "",
    "",
    "",
    "",
    ""
)
