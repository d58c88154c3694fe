/*
 * Gson model of one horoscope entry: a title, an image and links for the main, day, week and month
 * pages, each read as an empty string when missing or null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class HoroscopeEntryRespVo {

  @SerializedName("title")
  var dataSource: String? = null
    get() = field.orEmpty()

  @SerializedName("img")
  var linkIcon: String? = null
    get() = field.orEmpty()

  @SerializedName("link_url")
  var linkUrl: String? = null
    get() = field.orEmpty()

  @SerializedName("week_url")
  var weekUrl: String? = null
    get() = field.orEmpty()

  @SerializedName("month_url")
  var monthUrl: String? = null
    get() = field.orEmpty()

  @SerializedName("day_url")
  var dayUrl: String? = null
    get() = field.orEmpty()
}
