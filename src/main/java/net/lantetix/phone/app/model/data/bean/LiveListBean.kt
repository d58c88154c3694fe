/*
 * Parcelable holder pairing a return code with a list of LiveBean entries.
 */
package net.lantetix.phone.app.model.data.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LiveListBean(
    var returnCode: String,
    var subMenu: List<LiveBean>
) : Parcelable
