/*
 * Holds an index, message and url; the parcelize plugin generates its Parcelable code, so it can
 * travel in a Bundle or Intent.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TabMessageBean(
    val index: Int,
    val message : String,
    val url : String
) : Parcelable
