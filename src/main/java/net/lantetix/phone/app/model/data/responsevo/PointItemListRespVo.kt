/*
 * Gson model of a titled point item list, where each Info entry carries an item's id, category,
 * title, image, quantity, original and redeem points, and three time values. Its String, Int and
 * Long getters swap null for "" or 0.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PointItemListRespVo {

  @SerializedName("title")
  var title: String? = null
    get() = field ?: ""
  @SerializedName("subtitle")
  var subtitle: String? = null
    get() = field ?: ""
  /**
   * Unlike the other fields this has no defaulting getter, so it is null when the JSON lacks
   * "info".
   */
  @SerializedName("info")
  var infoList: List<Info>? = null

  inner class Info {

    @SerializedName("id")
    var id: String? = null
      get() = field ?: ""
    @SerializedName("category")
    var category: String? = null
      get() = field ?: ""
    @SerializedName("title")
    var title: String? = null
      get() = field ?: ""
    @SerializedName("img")
    var img: String? = null
      get() = field ?: ""
    @SerializedName("quantity")
    var quantity: Int? = null
      get() = field ?: 0
    @SerializedName("origin_point")
    var originPoint: Int? = null
      get() = field ?: 0
    @SerializedName("redeem_point")
    var redeemPoint: Int? = null
      get() = field ?: 0
    @SerializedName("start_time")
    var startTimeSec: Long? = null
      get() = field ?: 0L
    @SerializedName("end_time")
    var endTimeSec: Long? = null
      get() = field ?: 0L
    @SerializedName("modify_time")
    var modifyTimeSec: Long? = null
      get() = field ?: 0L
  }
}
