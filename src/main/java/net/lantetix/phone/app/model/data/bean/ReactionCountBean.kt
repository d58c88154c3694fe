/*
 * Parcelable tally for one reaction id, whose count can be changed in place.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class ReactionCountBean(
    val id: String,
    var count: Int
) : Parcelable
