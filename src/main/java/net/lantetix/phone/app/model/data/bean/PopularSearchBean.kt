/*
 * Holds popular search keywords with their expiry time, parcelable for passing between Android
 * components.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PopularSearchBean(
        val keywords: List<String>,
        val expireTime: Long
) : Parcelable
