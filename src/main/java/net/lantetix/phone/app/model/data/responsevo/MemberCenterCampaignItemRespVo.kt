/*
 * Gson model of one member-center campaign item, holding id, title, link, image and type as
 * strings; each getter yields an empty string when the JSON value is missing or null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberCenterCampaignItemRespVo {

  @SerializedName("id")
  var id: String? = null
    get() = field.orEmpty()

  @SerializedName("title")
  var title: String? = null
    get() = field.orEmpty()

  @SerializedName("url")
  var url: String? = null
    get() = field.orEmpty()

  @SerializedName("img")
  var img: String? = null
    get() = field.orEmpty()

  @SerializedName("type")
  var type: String? = null
    get() = field.orEmpty()
}
