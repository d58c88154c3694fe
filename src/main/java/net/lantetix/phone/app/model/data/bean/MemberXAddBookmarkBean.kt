/*
 * Parcelable pairing a favorite id with a response bean, plus a mapper from the add-bookmark
 * response.
 */
package net.lantetix.phone.app.model.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.MemberXAddBookmarkRespVo

@SuppressLint("ParcelCreator")
@Parcelize
data class MemberXAddBookmarkBean(
    val favoriteId: Long,
    val resp: MemberXResponseBean
) : Parcelable

/**
 * Takes favoriteId from the receiver, while the response bean comes from the caller.
 */
fun MemberXAddBookmarkRespVo.toMemberXAddBookmark(resp:MemberXResponseBean) = MemberXAddBookmarkBean(
    favoriteId,
    resp
)
