/*
 * Parcelable holder of optional context strings for a video item. Only referrerUri is mutable, so
 * it can be set after construction.
 */
package net.lantetix.phone.module.analytics.dmp

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DmpVideoItem(
    var referrerUri: String? = null,
    val tab: String? = null,
    val listName: String? = null,
    val channelName: String? = null,
    val plugInTitle: String? = null,
    val pageTitle: String? = null,
    val searchKeyword: String? = null
) : Parcelable
