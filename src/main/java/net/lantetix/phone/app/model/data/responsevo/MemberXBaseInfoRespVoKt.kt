/*
 * Builds a bookmark-add bean from the envelope's favorite id, using 0 when info is null, plus its
 * message fields from toResponse.
 */
package net.lantetix.phone.app.model.data.responsevo

import net.lantetix.phone.app.model.data.bean.MemberXAddBookmarkBean

/**
 * 將後端資料[MemberXBaseInfoRespVo]轉成可畫面直接顯示的內容
 * @return 經過轉換好可以畫面直接顯示的內容
 */
internal fun MemberXBaseInfoRespVo<MemberXAddBookmarkRespVo>.toAddBookmark(): MemberXAddBookmarkBean {
    return MemberXAddBookmarkBean(this.info?.favoriteId ?: 0L, toResponse())
}
