package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LatLngBean(
    val latitude: Double,
    val longitude: Double
): Parcelable
