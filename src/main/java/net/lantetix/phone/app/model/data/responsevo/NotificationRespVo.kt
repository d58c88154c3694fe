/*
 * Holds one push message's fields, built from explicit values, an Android Bundle or a string map.
 * The Bundle path delegates to the explicit constructor, while the map path assigns the same
 * fields itself; both end by calling syncOptions. Every getter turns null into "" or 0L, so
 * readers never see null. syncOptions ORs NotificationCompat default flags into defaultOptions
 * from the user's push preferences as read when the object is built.
 */
package net.lantetix.phone.app.model.data.responsevo

import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.google.gson.annotations.SerializedName
import net.lantetix.phone.common.etprovider.EtProvider

/**
 * 推播訊息 VO 資料
 */
class NotificationRespVo {

  @SerializedName("title")
  var title: String? = null
    get() = field ?: ""
  @SerializedName("message")
  var message: String? = null
    get() = field ?: ""
  @SerializedName("msgType")
  var type: String? = null // 收到的推播型態
    get() = field ?: ""
  @SerializedName("msgNews_id")
  var newsId: Long? = null // 新聞id
    get() = field ?: 0L
  @SerializedName("msgUrl")
  var url: String? = null // URL連結
    get() = field ?: ""
  @SerializedName("adult")
  var isAdult: String? = null
    get() = field ?: ""
  @SerializedName("pics")
  var photoPics: String? = null
    get() = field ?: ""
  @SerializedName("img")
  var imageUrl: String? = null // 圖片連結
    get() = field ?: ""

  /**
   * Starts at 0 and syncOptions only sets bits, so with every push preference off no default
   * light, sound or vibration is requested.
   */
  var defaultOptions: Int = 0

  /**
   * Each enabled preference ORs in one flag; for example, sound and vibration on with light off
   * gives DEFAULT_SOUND or DEFAULT_VIBRATE. A second call adds nothing new because OR keeps bits
   * already set.
   */
  private fun syncOptions() { // 同步通知提示
    val pref = EtProvider.preference.push()
    if (pref.pushLight) {
      defaultOptions = defaultOptions or NotificationCompat.DEFAULT_LIGHTS
    }
    if (pref.pushSound) {
      defaultOptions = defaultOptions or NotificationCompat.DEFAULT_SOUND
    }
    if (pref.pushVibration) {
      defaultOptions = defaultOptions or NotificationCompat.DEFAULT_VIBRATE
    }
  }

  constructor(
    title: String?,
    message: String?,
    type: String?,
    newsId: Long?,
    url: String?,
    isAdult: String?,
    photoPics: String?,
    imageUrl: String?
  ) {
    this.title = title
    this.message = message
    this.type = type
    this.newsId = newsId
    this.url = url
    this.isAdult = isAdult
    this.photoPics = photoPics
    this.imageUrl = imageUrl
    // Runs after the fields are set, so defaultOptions reflects the preferences at construction
    // time.
    syncOptions()
  }

  /**
   * The news id may arrive as text or as a long; the text is parsed first, and if it is absent or
   * not numeric, getLong is used, which yields 0 when the key is missing or not a long.
   */
  constructor(data: Bundle) : this(
      data.getString("title"),
      data.getString("message"),
      data.getString("msgType"),
      data.getString("msgNews_id")?.toLongOrNull() ?: data.getLong("msgNews_id"),
      data.getString("msgUrl"),
      data.getString("adult"),
      data.getString("pics"),
      data.getString("img")
  )

  /**
   * A non-numeric id such as "12a" makes toLong throw; the trace is printed and newsId stays 0L. A
   * missing key gives null, which the getter reports as 0L.
   */
  constructor(dataMap: Map<String, String?>) {
    val newsIdStr = dataMap["msgNews_id"]
    var newsId: Long? = 0L
    try {
      newsId = newsIdStr?.toLong()
    } catch (nfe: NumberFormatException) {
      nfe.printStackTrace()
    }

    this.title = dataMap["title"]
    this.message = dataMap["message"]
    this.type = dataMap["msgType"]
    this.newsId = newsId
    this.url = dataMap["msgUrl"]
    this.isAdult = dataMap["adult"]
    this.photoPics = dataMap["pics"]
    this.imageUrl = dataMap["img"]
    syncOptions()
  }

  override fun toString(): String {
    return "title=$title, msg=$message, type=$type, newsId=$newsId, url=$url, pics=$photoPics, adult=$isAdult, options=$defaultOptions, imageUrl=$imageUrl"
  }
}
