package net.lantetix.phone.app.model.data.bean

import net.lantetix.phone.app.model.data.responsevo.MemberXAddBookmarkRespVo

/**
 * Pairs this response's favoriteId with the shared response info.
 */
fun MemberXAddBookmarkRespVo.toMemberXAddBookmark(resp:MemberXResponseBean) = MemberXAddBookmarkBean(
    favoriteId,
    resp
)
