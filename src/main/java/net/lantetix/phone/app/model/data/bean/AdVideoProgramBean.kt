/*
 * One program's ad URL and interval, made Parcelable through Parcelize generation.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AdVideoProgramBean(
    val id: Long,
    val adUrl: String,
    val adInterval: Int
) : Parcelable
