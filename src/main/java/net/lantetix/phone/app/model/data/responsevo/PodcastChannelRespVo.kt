/*
 * Gson model of a podcast channel and its nested episodes. Each getter swaps null for "" or an
 * empty list, so code reading these fields gets no nulls.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PodcastChannelRespVo {

  @SerializedName("pic_url")
  var picUrl: String? = null
    get() = field ?: ""

  @SerializedName("description")
  var description: String? = null
    get() = field ?: ""

  @SerializedName("title")
  var title: String? = null
    get() = field ?: ""

  /**
   * The episode array arrives under the JSON key "channel".
   */
  @SerializedName("channel")
  var episodeList: List<EpisodeRespVo>? = null
    get() = field ?: emptyList()

  class EpisodeRespVo {

    @SerializedName("description")
    var description: String? = null
      get() = field ?: ""

    @SerializedName("title")
    var title: String? = null
      get() = field ?: ""

    // Kept as raw text; the converter parses it with the supplied formatter.
    @SerializedName("pubdate")
    var pubDate: String? = null
      get() = field ?: ""

    @SerializedName("url")
    var url: String? = null
      get() = field ?: ""

    @SerializedName("guid")
    var guid: String? = null
      get() = field ?: ""
  }
}
