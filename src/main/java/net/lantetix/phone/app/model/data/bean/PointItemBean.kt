/*
 * Mutable Parcelable record of one item redeemable with points, holding its two point values,
 * three timestamps, quantity and category.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PointItemBean(
  var id: String,
  var title: String,
  var img: String,
  var redeemPoint: Int,
  var originPoint: Int,
  var startTime: Long,
  var endTime: Long,
  var modifyTime: Long,
  var quantity: Int,
  var category: String
) : Parcelable
