package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Equality includes createTime, so equal ids with different times compare unequal.
 */
@Parcelize
data class RewardedTaskBean(
        val id: String,
        val createTime: Long
) : Parcelable
