/*
 * Gson model of a member-center campaign section with header texts, a show-more link and its
 * items; text getters return empty strings and itemList returns an empty list, never null.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class MemberCenterCampaignRespVo {

  @SerializedName("title")
  var title: String? = null
    get() = field.orEmpty()

  @SerializedName("subtitle")
  var subtitle: String? = null
    get() = field.orEmpty()

  @SerializedName("show_more_title")
  var showMoreTitle: String? = null
    get() = field.orEmpty()

  @SerializedName("show_more_link")
  var showMoreLink: String? = null
    get() = field.orEmpty()

  @SerializedName("item_list")
  var itemList: List<MemberCenterCampaignItemRespVo>? = null
    get() = field.orEmpty()
}
