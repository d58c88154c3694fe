package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LeaderboardBannerBean(
    val title: String,
    val imageUrl: String
) : Parcelable
