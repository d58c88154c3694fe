/*
 * Gson response model for a JSON payload with nested tab and vote sections. Fields are read by
 * their JSON names through @SerializedName where the names differ. Each backing field can hold
 * null when the key is missing, but most getters replace null on read: strings with "", numbers
 * with 0, and booleans or colours with the defaults given below. realTime and voteInfo have no
 * fallback, so callers must null-check them.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class NEInfoRespVo {

  @SerializedName("ad2_code")
  var ad2Code: String? = null
    get() = field ?: ""

  @SerializedName("ad2_time")
  var ad2TimeSec: Long? = null
    get() = field ?: 0L

  var id: Long? = null
    get() = field ?: 0L

  var img: String? = null
    get() = field ?: ""

  @SerializedName("link_url")
  var linkUrl: String? = null
    get() = field ?: ""

  @SerializedName("realtime")
  var realTime: RealTimeRespVo? = null

  var tabs: List<NETabs>? = null
    get() = field ?: listOf()

  var title: String? = null
    get() = field ?: ""

  @SerializedName("video")
  var videoUrl: String? = null
    get() = field ?: ""

  @SerializedName("vote_info")
  var voteInfo: NEVoteInfo? = null

  class NETabs {

    var icon: String? = null
      get() = field ?: ""

    @SerializedName("icon_pressed")
    var iconPressed: String? = null
      get() = field ?: ""

    var id: Long? = null
      get() = field ?: 0L

    @SerializedName("focus")
    var isFocus: Boolean? = null
      get() = field ?: false

    var title: String? = null
      get() = field ?: ""

    var type: Short? = null
      get() = field ?: (-1).toShort()

    var url: String? = null
      get() = field ?: ""

  }

  class NEVoteInfo {

    companion object {

      const val DEFAULT_TEXT_COLOR = "#FFCEBA84"
      const val DEFAULT_VOTE_COLOR = "#FFFF2400"

    }

    @SerializedName("end_time")
    var endTimeSec: Long? = null
      get() = field ?: 0L

    @SerializedName("full_bg")
    var fullBgUrl: String? = null
      get() = field ?: ""

    @SerializedName("icon_btn")
    var iconBtnUrl: String? = null
      get() = field ?: ""

    var id: Long? = null
      get() = field ?: 0L

    @SerializedName("img_advance")
    var imgAdvanceUrl: String? = null
      get() = field ?: ""

    @SerializedName("img_btn")
    var imgBtnUrl: String? = null
      get() = field ?: ""

    @SerializedName("img_live")
    var imgLiveUrl: String? = null
      get() = field ?: ""

    @SerializedName("img_share")
    var imgShareUrl: String? = null
      get() = field ?: ""

    @SerializedName("refer_store")
    var referStore: String? = null
      get() = field ?: ""

    @SerializedName("refer_text")
    var referText: String? = null
      get() = field ?: ""

    @SerializedName("refer_url")
    var referUrl: String? = null
      get() = field ?: ""

    @SerializedName("start_time")
    var startTimeSec: Long? = null
      get() = field ?: 0L

    @SerializedName("txt_color")
    var textColor: String? = null
      get() = field ?: DEFAULT_TEXT_COLOR

    @SerializedName("vote_color")
    var voteColor: String? = null
      get() = field ?: DEFAULT_VOTE_COLOR

    var max: Int? = null
      get() = field ?: 0

    @SerializedName("repeat")
    var isRepeat: Boolean? = null
      get() = field ?: true

  }

}
