/*
 * Parcelable pair of a reward point count and the response it came with.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class PointRewardBean(
  val rewards: Int,
  val resp: MemberXResponseBean
) : Parcelable
