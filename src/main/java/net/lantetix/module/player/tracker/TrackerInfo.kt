/*
 * Parcelable record of an id and two first-play flags, generated by Parcelize.
 */
package net.lantetix.module.player.tracker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TrackerInfo(
    var id: Long,
    var isFirstUserPlay: Boolean,
    var isFirstPlay: Boolean
) : Parcelable
