/*
 * Extension functions that convert a stored program bookmark into a batch add-bookmarks entry, a
 * member bookmark bean and a following-program bean. The first two use the program campaign from
 * EtAppController and the sub1Id of a non-live PROGRAM request.
 */
package net.lantetix.phone.database.entity

import net.lantetix.phone.app.model.data.bean.FollowingProgramInfoBean
import net.lantetix.phone.app.model.data.bean.MemberXBookmarkProgramBean
import net.lantetix.phone.app.model.data.requestvo.MemberXBatchAddBookmarksReqVo
import net.lantetix.phone.app.model.repository.api.BookmarkApiModel
import net.lantetix.phone.utils.EtAppController

/**
 * The arguments are positional: campaign, the program id as text, then the position as text.
 */
fun ProgramBookmarkEntity.toBatchBookmarkData(): MemberXBatchAddBookmarksReqVo.Data<Any> =
    MemberXBatchAddBookmarksReqVo.Data<Any>(
        EtAppController.getBookmarkProgramCampaign(),
        id.toString(),
        position.toString()
    ).also {
        // A PROGRAM request object is built only to read its sub1Id, the same value toBookmark
        // passes as a number.
        it.subId = BookmarkApiModel.PutBookmarkReqVo.PROGRAM(isLiveEc = false).sub1Id.toString()
    }

/**
 * The position Int is widened to Long for the bean.
 */
fun ProgramBookmarkEntity.toBookmark(): MemberXBookmarkProgramBean = MemberXBookmarkProgramBean(
    favoriteId,
    EtAppController.getBookmarkProgramCampaign(),
    id,
    BookmarkApiModel.PutBookmarkReqVo.PROGRAM(isLiveEc = false).sub1Id,
    position.toLong()
)

/**
 * Only the favorite id, program id and position are carried over, with position widened to Long.
 */
fun ProgramBookmarkEntity.toFollowingProgramInfo(): FollowingProgramInfoBean =
    FollowingProgramInfoBean(
        favoriteId = favoriteId,
        programId = id,
        position = position.toLong()
    )
