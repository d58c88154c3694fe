/*
 * Parcelable leaderboard banner with a title and image, built from its response object.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize
import net.lantetix.phone.app.model.data.responsevo.LeaderboardBannerRespVo

/**
 * 排行榜 banner
 *
 */
@Parcelize
data class LeaderboardBannerBean(
    val title: String = "",
    val imageUrl: String = ""
) : Parcelable

/**
 * Both fields pass through !!, so a null title or imageUrl throws NullPointerException.
 */
fun LeaderboardBannerRespVo.toLeaderboardBanner(): LeaderboardBannerBean {
    return LeaderboardBannerBean(
            title = title!!,
            imageUrl = imageUrl!!
    )
}
