/*
 * Gson model of a leaderboard banner; both getters return an empty string instead of null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class LeaderboardBannerRespVo {

  @SerializedName("img_url")
  var imageUrl: String? = null
    get() = field.orEmpty()

  @SerializedName("title")
  var title: String? = null
    get() = field.orEmpty()
}
