/*
 * Parcelable holder pairing a news item's id and type with its reaction count list, which can be
 * reassigned in place.
 */
package net.lantetix.phone.app.model.repository.repositories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.bean.ReactionCountBean

@Parcelize
data class NewsMoodCountState(
    val id: Long,
    val type: Short,
    var moodCountList: List<ReactionCountBean>
) : Parcelable
