/*
 * Converts the bookmark list envelope into a list bean, with one overload each for news, video,
 * channel and program bookmarks. Each overload walks info.data and maps each entry's string ids
 * and second-based timestamps into a typed bean. The entry's param is cast to the matching kind
 * when that kind has extra fields. The result is wrapped with a total and the envelope's
 * toResponse() result. The program overload differs: it drops entries lacking ids and takes its
 * total from the kept entries rather than the server count.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.module.common.extensions.getRatio
import net.lantetix.module.common.extensions.isHorizontalOrDefault
import net.lantetix.module.common.extensions.secToMillis
import net.lantetix.module.common.extensions.toLongOrElse
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkNewsListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkSubcategoryListBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkVideoListBean

fun MemberXBaseInfoRespVo<NewsMemberXBookmarkRespVo>.toBookmarkListBean(): MemberXBookmarkNewsListBean {
    val bookmarkRespVo = info
    // The total is the server-reported count, not the list size, so it can exceed the entries on
    // this page; it becomes 0 when info or count is null.
    val total = bookmarkRespVo?.count ?: 0

    val list: List<MemberXBookmarkRespVo.Data<*>>? = info?.data
    val bookmarkList = list?.map { data ->
        val news = (data.param as MemberXBookmarkRespVo.News?) ?: MemberXBookmarkRespVo.News()

        val favoriteId = data.favoriteId.toLongOrElse(0L)
        val newsId = data.mainId.toLongOrElse(0L)
        // Here an absent or unparseable subId falls back to 1, whereas the video, channel and
        // program overloads use 0.
        val source = data.subId.toLongOrElse(1L)
        val bookmarkTime = data.bookmarkTimeSec.toLongOrElse(0L)
        // Every entry must carry a campaign; a null one makes !! throw and aborts the whole
        // mapping.
        val attach = data.campaign!!

        val createTime = news.dateSec.secToMillis()
        val bookmarkTimeMillis = bookmarkTime.secToMillis()
        MemberXBookmarkNewsBean(
            favoriteId,
            attach,
            newsId,
            source,
            bookmarkTimeMillis,
            news.title!!,
            news.img!!,
            news.isAdult!!,
            createTime,
            news.isVideo!!
        )
    } ?: emptyList()
    val responseBean = toResponse()

    return MemberXBookmarkNewsListBean(total, bookmarkList, responseBean)
}

fun MemberXBaseInfoRespVo<VideoMemberXBookmarkRespVo>.toBookmarkListBean(): MemberXBookmarkVideoListBean {
    val bookmarkRespVo = info
    val total = bookmarkRespVo?.count ?: 0

    val list: List<MemberXBookmarkRespVo.Data<*>>? = info?.data
    val bookmarkList = list?.map { data ->
        val video = (data.param as MemberXBookmarkRespVo.Video?) ?: MemberXBookmarkRespVo.Video()

        val favoriteId = data.favoriteId.toLongOrElse(0L)
        val newsId = data.mainId.toLongOrElse(0L)
        val source = data.subId.toLongOrElse(0L)
        val bookmarkTime = data.bookmarkTimeSec.toLongOrElse(0L)
        // getRatio yields a pair whose first part is taken as the width scale and whose second
        // part is the height scale.
        val (videoScaleWidth, videoScaleHeight) = video.imgAspectRatio.getRatio()
        val attach = data.campaign!!

        val createTime = video.publishTimeSec.secToMillis()
        val bookmarkTimeMillis = bookmarkTime.secToMillis()
        val videoDurationMillis = video.playTimeSec.secToMillis()
        MemberXBookmarkVideoBean(
            favoriteId,
            attach,
            newsId,
            source,
            bookmarkTimeMillis,
            video.title!!,
            video.img!!,
            video.isAdult!!,
            createTime,
            videoDurationMillis,
            video.programId!!,
            video.programName!!,
            video.programImg!!,
            video.programType!!,
            video.imgDirection.isHorizontalOrDefault(),
            videoScaleWidth,
            videoScaleHeight
        )
    } ?: emptyList()
    val responseBean = toResponse()

    return MemberXBookmarkVideoListBean(total, bookmarkList, responseBean)
}

/**
 * Channel bookmarks carry no param payload, so only the entry's own ids and times are mapped.
 */
fun MemberXBaseInfoRespVo<ChannelMemberXBookmarkRespVo>.toBookmarkListBean(): MemberXBookmarkSubcategoryListBean {
    val bookmarkRespVo = info
    val total = bookmarkRespVo?.count ?: 0

    val list: List<MemberXBookmarkRespVo.Data<*>>? = info?.data
    val bookmarkList = list?.map { data ->
        val favoriteId = data.favoriteId.toLongOrElse(0L)
        val mainId = data.mainId.toLongOrElse(0L)
        // subId is carried into the bean as the main type.
        val mainType = data.subId.toLongOrElse(0L)
        val bookmarkTimeMillis = data.bookmarkTimeSec.toLongOrElse(0L).secToMillis()
        val bookmarkFirstVideoCreateTimeMillis =
            data.firstVideoCreateTimeSec.toLongOrElse(0L).secToMillis()
        val attach = data.campaign!!

        MemberXBookmarkSubcategoryBean(
            favoriteId,
            attach,
            mainId,
            mainType,
            bookmarkTimeMillis,
            bookmarkFirstVideoCreateTimeMillis
        )
    } ?: emptyList()
    val responseBean = toResponse()

    return MemberXBookmarkSubcategoryListBean(total, bookmarkList, responseBean)
}

fun MemberXBaseInfoRespVo<ProgramMemberXBookmarkRespVo>.toBookmarkListBean(): MemberXBookmarkProgramListBean {
    val list: List<MemberXBookmarkRespVo.Data<*>>? = info?.data
    // mapNotNull lets a lambda returning null drop an entry instead of emitting a placeholder
    // bean.
    val bookmarkList = list?.mapNotNull { data ->
        val favoriteId = data.favoriteId.toLongOrElse(0L)
        val programId = data.mainId.toLongOrElse(0L)

        // Entries without a favorite or program id are skipped
        if (favoriteId == 0L || programId == 0L) {
            "[toBookmarkListBean] skip wrong data, favoriteId=$favoriteId, programId=$programId"
            return@mapNotNull null
        }

        val bookmarkTimeMillis = data.bookmarkTimeSec.toLongOrElse(0L)
        val bookmarkFirstVideoCreateTimeMillis =
            data.firstVideoCreateTimeSec.toLongOrElse(0L).secToMillis()
        val attach = data.campaign!!

        // The fourth argument is always 0 for program bookmarks.
        MemberXBookmarkProgramBean(favoriteId, attach, programId, 0L, bookmarkTimeMillis)
    } ?: emptyList()
    val responseBean = toResponse()

    // The total counts only the kept entries: with three entries of which one has favoriteId 0,
    // the total is 2.
    return MemberXBookmarkProgramListBean(bookmarkList.size, bookmarkList, responseBean)
}
