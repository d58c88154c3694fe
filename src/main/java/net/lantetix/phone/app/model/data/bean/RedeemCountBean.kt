/*
 * Parcelable pair of a usable count and its total.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RedeemCountBean(
        val canUseCount: Int,
        val total: Int
) : Parcelable
