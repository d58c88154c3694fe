/*
 * Mutable Parcelable record of a member's points, update time, bound flag, sign-in days and
 * response info.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PointInfoBean(
  var points: Int,
  var updateTime: Long,
  var ehsBoundInvalid: Boolean,
  var signInDays: Int,
  var respInfo: MemberXResponseBean = MemberXResponseBean()
) : Parcelable {
  companion object {
    /**
     * The presets share signInDays -1 and differ only by points: 0, -1 and -2.
     */
    val NOT_LOGIN_BEAN = PointInfoBean(0, 0, true, -1)
    val INVALID_BEAN = PointInfoBean(-1, 0, true, -1)
    val INIT_BEAN = PointInfoBean(-2, 0, true, -1)
  }

}
