/*
 * These extension functions convert member bookmark beans into local database entities, a
 * following-program bean and trimmed news beans. Each function copies only the fields the source
 * bean carries and fills the target's other parameters with "", 0L, null or emptyList.
 */
package net.lantetix.phone.app.model.data.bean

import net.lantetix.module.common.extensions.getDirection
import net.lantetix.phone.database.entity.NewsBookmarkEntity
import net.lantetix.phone.database.entity.ProgramBookmarkEntity
import net.lantetix.phone.database.entity.SubcategoryBookmarkEntity
import net.lantetix.phone.database.entity.VideoBookmarkEntity

/**
 * Only mainId, firstVideoCreateTime, bookmarkTime and favoriteId come from the bean; the four text
 * fields after mainId and the one before bookmarkTime are "", and the first Long is 0L.
 */
fun MemberXBookmarkSubcategoryBean.toEntity():SubcategoryBookmarkEntity =
    SubcategoryBookmarkEntity(
        mainId,
        "",
        "",
        "",
        "",
        0L,
        firstVideoCreateTime,
        "",
        bookmarkTime,
        favoriteId
    )

/**
 * bookmarkTime is passed through toInt() here, while toFollowingProgramInfo passes it unconverted.
 */
fun MemberXBookmarkProgramBean.toEntity():ProgramBookmarkEntity =
    ProgramBookmarkEntity(
        mainId,
        favoriteId,
        bookmarkTime.toInt()
    )

fun MemberXBookmarkNewsBean.toEntity(): NewsBookmarkEntity =
    NewsBookmarkEntity(
        subId.toInt(),
        mainId,
        title,
        img,
        isAdult,
        isVideo,
        date,
        bookmarkTime,
        favoriteId
    )

/**
 * The aspect ratio is stored as "width:height", so a width of 16 and a height of 9 give "16:9".
 * The orientation comes from isHorizontal.getDirection().
 */
fun MemberXBookmarkVideoBean.toEntity(): VideoBookmarkEntity =
    VideoBookmarkEntity(
        mainId,
        title,
        img,
        isAdult,
        date,
        bookmarkTime,
        favoriteId,
        programId,
        programName,
        programImg,
        programType,
        isHorizontal.getDirection(),
        "$imgAspectRatioWidth:$imgAspectRatioHeight"
    )

fun MemberXBookmarkProgramBean.toFollowingProgramInfo(): FollowingProgramInfoBean = FollowingProgramInfoBean(
    favoriteId,
    mainId,
    bookmarkTime
)


/**
 * Each item keeps only mainId, subId, title and isAdult. subId goes through toInt() and then
 * toShort(), which keeps only 16 bits, so 40000 becomes -25536.
 */
fun Iterable<IMemberXBookmarkItem>.toTrimmedNewsList(): List<TrimmedNewsBean> = map {
    TrimmedNewsBean(
        it.mainId,
        it.subId.toInt().toShort(),
        it.title,
        it.isAdult,
        emptyList(),
        null,
        "",
        "",
        "",
        "",
        "",
        "",
        ""
    )
}
