/*
 * Parcelable record pairing a mid string with its isNoAd flag.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class VoucherBean(
    val mid: String,
    val isNoAd: Boolean
) : Parcelable
