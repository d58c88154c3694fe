/*
 * Parcelable sealed keys for list items: Invalid and Ad carry a position index, Video a program
 * type.
 */
package net.lantetix.phone.compose.ui.video

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ItemKey : Parcelable {
    @Parcelize
    data class Invalid(val index: Int) : ItemKey()

    @Parcelize
    data class Video(val id: Long, val programType: Int) : ItemKey()

    @Parcelize
    data class Ad(val id: Long, val index: Int) : ItemKey()
}
