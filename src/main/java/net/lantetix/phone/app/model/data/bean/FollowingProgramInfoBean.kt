/*
 * Parcelable record of a followed program with its favorite id and position; its text fields
 * default to empty strings.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class FollowingProgramInfoBean(
    val favoriteId: Long,
    val programId: Long,
    val position: Long,
    val name: String = "",
    val description: String = "",
    val img: String = ""
) : Parcelable
