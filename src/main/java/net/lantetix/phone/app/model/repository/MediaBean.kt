/*
 * Holds one playable audio entry, with male and female source fields plus an image. Parcelize
 * makes it Parcelable, so it can be passed through Android Parcels.
 */
package net.lantetix.phone.app.model.repository

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaBean(
    val id: String,
    val newsType: Short,
    val title: String,
    val maleSource: String,
    val femaleSource: String,
    val maleSource2: String,
    val femaleSource2: String,
    val image: String
): Parcelable
