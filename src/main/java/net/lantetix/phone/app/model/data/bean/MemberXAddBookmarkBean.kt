package net.lantetix.phone.app.model.data.bean

import android.annotation.SuppressLint
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Lint is suppressed because Parcelize generates CREATOR; resp must be Parcelable too.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class MemberXAddBookmarkBean(
    val favoriteId: Long,
    val resp: MemberXResponseBean
) : Parcelable
