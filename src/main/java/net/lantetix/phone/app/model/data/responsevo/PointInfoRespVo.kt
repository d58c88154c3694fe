/*
 * Gson model of a member's point status, with getters that replace nulls with defaults.
 */
package net.lantetix.phone.app.model.data.responsevo

import com.google.gson.annotations.SerializedName

class PointInfoRespVo {

  @SerializedName("point")
  var points: Int? = null
    get() = field ?: 0
  @SerializedName("update_time")
  var updateTimeSec: Long ? = null
    get() = field ?: 0L
  /**
   * A missing flag reads as true, so the binding is treated as invalid.
   */
  @SerializedName("ehs_bound_invalid")
  var ehsBoundInvalid: Boolean? = null
    get() = field ?: true
  /**
   * A missing total reads as one day, not zero.
   */
  @SerializedName("signin_total_days")
  var signInDays: Int? = null
    get() = field ?: 1
}
