/*
 * Describes one live-shorts item as Gson reads it: a type string, a play flag and a data payload
 * that holds either a Web link or a Media record. Every scalar getter falls back to a default when
 * the JSON omits the value, so readers get non-null results. The ATTR_ constants are the JSON keys
 * named in the annotations on type, play and data.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class LiveShortsRespVo {

  @SerializedName(ATTR_TYPE)
  var type: String? = null
    get() = field.orEmpty()

  /**
   * A missing play flag reads as false.
   */
  @SerializedName(ATTR_PLAY)
  var play: Boolean? = null
    get() = field ?: false

  @SerializedName(ATTR_DATA)
  var data: Data? = null

  /**
   * Marker interface with no members; data holds a Web or a Media, so a caller must check which
   * before reading fields.
   */
  interface Data

  class Web : Data {

    @SerializedName("title")
    var title: String? = null
      get() = field.orEmpty()

    @SerializedName("url")
    var url: String? = null
      get() = field.orEmpty()
  }

  class Media : Data {

    @SerializedName("id")
    var id: Long? = null
      get() = field ?: 0L

    @SerializedName("title")
    var title: String? = null
      get() = field.orEmpty()

    @SerializedName("img")
    var img: String? = null
      get() = field.orEmpty()

    @SerializedName("type")
    var type: Short? = null
      get() = field ?: 0.toShort()

    @SerializedName("adult")
    var isAdult: Boolean? = null
      get() = field ?: false

    @SerializedName("on_line")
    var dateSec: Long? = null
      get() = field ?: 0L

    @SerializedName("share_link")
    var shareLink: String? = null
      get() = field.orEmpty()

    @SerializedName("play_time")
    var playTimeSec: Long? = null
      get() = field ?: 0

    /**
     * A missing video_type reads as -1 rather than 0, unlike the other numbers here.
     */
    @SerializedName("video_type")
    var videoType: Short? = null
      get() = field ?: (-1).toShort()

    @SerializedName("start_time")
    var startTimeSec: Long? = null
      get() = field ?: 0

    @SerializedName("end_time")
    var endTimeSec: Long? = null
      get() = field ?: 0

    @SerializedName("program_id")
    var programId: Long? = null
      get() = field ?: 0

    @SerializedName("program_name")
    var programName: String? = null
      get() = field.orEmpty()

    @SerializedName("program_img")
    var programImg: String? = null
      get() = field.orEmpty()

    @SerializedName("program_type")
    var programType: Int? = null
      get() = field ?: 1
  }

  companion object {
    const val ATTR_TYPE = "type"
    const val ATTR_PLAY = "play"
    const val ATTR_DATA = "data"

    const val TYPE_WEB = "1"
    const val TYPE_MEDIA = "0"
  }
}
