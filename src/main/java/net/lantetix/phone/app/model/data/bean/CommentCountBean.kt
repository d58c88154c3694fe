/*
 * Parcelable pairing of a count and flags with the MemberXResponseBean they came with.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentCountBean(
        val count: Int,
        val flags: Int,
        val resp: MemberXResponseBean
) : Parcelable
